package com.evdevex.rotator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;
import java.util.Timer;

/**
 * Shows the items of its data source one at a time in an ImageHolder, sliding from one to the
 * next.
 */
public class SfRotator extends FrameLayout {
	List<SfRotatorItem> dataSource;
	RotatorAdapter adapter;
	int selectedIndex;
	NavigationDirection navigationDirection = NavigationDirection.Horizontal;
	ImageSizingMode imageSizingMode = ImageSizingMode.Stretch;
	NavigationStripPosition navigationStripPosition = NavigationStripPosition.Bottom;
	PlayDirection playDirection = PlayDirection.MoveBackward;
	int dotsBorderColor = Color.DKGRAY, selectedDotsColor = 0xFF2196F3, unselectedDotsColor = Color.LTGRAY;
	boolean enableSwiping = true, enableAutoPlay;
	int navigationDelay = 3000;
	ImageHolder imageHolder;
	Timer timer;
	boolean isTouchInteracted, isAnimationinteracted;

	public SfRotator(Context context) {
		super(context);
		addImageHolder(context);
	}

	public SfRotator(Context context, AttributeSet attrs) {
		super(context, attrs);
		addImageHolder(context);
	}

	private void addImageHolder(Context context) {
		imageHolder = new ImageHolder(context, this);
		addView(imageHolder);
	}

	public List<SfRotatorItem> getDataSource() {
		return dataSource;
	}

	public void setDataSource(List<SfRotatorItem> dataSource) {
		this.dataSource = dataSource;
		refresh();
	}

	public RotatorAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(RotatorAdapter adapter) {
		this.adapter = adapter;
		refresh();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Shows item selectedIndex; on screen it slides in like Next() when the play direction is
	 * MoveBackward and like Previous() when it is MoveForward.
	 */
	public void setSelectedIndex(int selectedIndex) {
		showItem(selectedIndex, playDirection == PlayDirection.MoveBackward);
	}

	public NavigationDirection getNavigationDirection() {
		return navigationDirection;
	}

	public void setNavigationDirection(NavigationDirection navigationDirection) {
		this.navigationDirection = navigationDirection;
	}

	public ImageSizingMode getImageSizingMode() {
		return imageSizingMode;
	}

	public void setImageSizingMode(ImageSizingMode imageSizingMode) {
		this.imageSizingMode = imageSizingMode;
		refresh();
	}

	public NavigationStripPosition getNavigationStripPosition() {
		return navigationStripPosition;
	}

	void setPlayDirection(PlayDirection playDirection) {
		this.playDirection = playDirection;
	}

	public int getDotsBorderColor() {
		return dotsBorderColor;
	}

	public int getSelectedDotsColor() {
		return selectedDotsColor;
	}

	public int getUnselectedDotsColor() {
		return unselectedDotsColor;
	}

	public boolean isEnableSwiping() {
		return enableSwiping;
	}

	public boolean isEnableAutoPlay() {
		return enableAutoPlay;
	}

	public int getNavigationDelay() {
		return navigationDelay;
	}

	public void Next() {
		if (getCount() > 0)
			showItem((selectedIndex + 1) % getCount(), true);
	}

	public void Previous() {
		if (getCount() > 0)
			showItem((selectedIndex + getCount() - 1) % getCount(), false);
	}

	int getCount() {
		return dataSource == null ? 0 : dataSource.size();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Children added during a layout pass would miss its measure, so they come after it.
		post(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	/**
	 * Builds the children again; they wait for a size, which the thumbnails and the slides need.
	 */
	void refresh() {
		imageHolder.removeAllViews();
		if (getWidth() > 0 && getHeight() > 0 && getCount() > 0)
			imageHolder.addView(getItemView(selectedIndex));
	}

	/**
	 * Selects item index; once shown, the new item slides in from the right or bottom when next is
	 * true, else from the left or top, and the shown one slides out the other way.
	 */
	void showItem(int index, boolean next) {
		int previous = selectedIndex;
		selectedIndex = index;
		if (index == previous || imageHolder.getChildCount() == 0)
			return;
		// A slide still running ends at once, leaving the item it brought in at rest.
		for (int i = 0; i < imageHolder.getChildCount(); i++)
			imageHolder.getChildAt(i).animate().setListener(null).cancel();
		while (imageHolder.getChildCount() > 1)
			imageHolder.removeViewAt(0);
		imageHolder.getChildAt(0).setTranslationX(0);
		imageHolder.getChildAt(0).setTranslationY(0);
		View incoming = getItemView(index);
		imageHolder.addView(incoming);
		imageHolder.screenWidth = imageHolder.getWidth();
		imageHolder.screenHeight = imageHolder.getHeight();
		if (navigationDirection == NavigationDirection.Horizontal)
			incoming.setTranslationX(next ? imageHolder.screenWidth : -imageHolder.screenWidth);
		else
			incoming.setTranslationY(next ? imageHolder.screenHeight : -imageHolder.screenHeight);
		imageHolder.NEXT = next;
		imageHolder.PREVIOUS = !next;
		imageHolder.onActionUp(0);
		imageHolder.NEXT = false;
		imageHolder.PREVIOUS = false;
	}

	/**
	 * The adapter's view for the item, else its content, else an ImageView of the drawable that
	 * its image content names.
	 */
	View getItemView(int index) {
		View view = adapter == null ? null : adapter.getItemView(this, index);
		SfRotatorItem item = dataSource.get(index);
		if (view == null)
			view = item.getContent();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (view == null) {
			ImageView imageView = new ImageView(getContext());
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(
					item.getImageContent(), "drawable", getContext().getPackageName()));
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (imageSizingMode == ImageSizingMode.Fit && bitmap != null)
				params = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			view = imageView;
		}
		view.setLayoutParams(params);
		view.setTranslationX(0);
		view.setTranslationY(0);
		return view;
	}
}
