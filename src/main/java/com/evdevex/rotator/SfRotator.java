package com.evdevex.rotator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the items of its data source one at a time in an ImageHolder, sliding from one to the
 * next.
 */
public class SfRotator extends FrameLayout {
	/**
	 * Null counts as empty: getCount() gives 0, so Next(), Previous() and refresh() show nothing.
	 */
	List<SfRotatorItem> dataSource;
	RotatorAdapter adapter;
	/**
	 * Index into dataSource of the item shown; Next() and Previous() keep it in 0..getCount()-1 by
	 * wrapping.
	 */
	int selectedIndex;
	NavigationDirection navigationDirection = NavigationDirection.Horizontal;
	ImageSizingMode imageSizingMode = ImageSizingMode.Stretch;
	NavigationStripMode navigationStripMode = NavigationStripMode.Dots;
	NavigationStripPosition navigationStripPosition = NavigationStripPosition.Bottom;
	DotsPlacement dotsPlacement = DotsPlacement.Default;
	PlayDirection playDirection = PlayDirection.MoveBackward;
	int dotsBorderColor = Color.DKGRAY, selectedDotsColor = 0xFF2196F3, unselectedDotsColor = Color.LTGRAY;
	boolean enableSwiping = true, enableAutoPlay;
	/**
	 * In milliseconds, used both as the first delay and as the period; Timer rejects a period of 0
	 * or less.
	 */
	int navigationDelay = 3000;
	ImageHolder imageHolder;
	ViewGroup navigationStrip;
	Timer timer;
	/**
	 * While isTouchInteracted is set, auto play ticks skip and showItem leaves the slide to
	 * ImageHolder; isAnimationinteracted makes setSelectedIndex restart auto play.
	 */
	boolean isTouchInteracted, isAnimationinteracted;

	public SfRotator(Context context) {
		super(context);
		addImageHolder(context);
	}

	public SfRotator(Context context, AttributeSet attrs) {
		super(context, attrs);
		addImageHolder(context);
	}

	/**
	 * Added first, so the holder is child 0 and the navigation strip, when there is one, comes
	 * after it.
	 */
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
		// A tap on a dot or thumbnail during auto play starts the delay again from the tap.
		if (isAnimationinteracted) {
			isAnimationinteracted = false;
			startAutoPlay();
		}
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

	public NavigationStripMode getNavigationStripMode() {
		return navigationStripMode;
	}

	public void setNavigationStripMode(NavigationStripMode navigationStripMode) {
		this.navigationStripMode = navigationStripMode;
		refresh();
	}

	public NavigationStripPosition getNavigationStripPosition() {
		return navigationStripPosition;
	}

	public void setNavigationStripPosition(NavigationStripPosition navigationStripPosition) {
		this.navigationStripPosition = navigationStripPosition;
		refresh();
	}

	public DotsPlacement getDotsPlacement() {
		return dotsPlacement;
	}

	public void setDotsPlacement(DotsPlacement dotsPlacement) {
		this.dotsPlacement = dotsPlacement;
		refresh();
	}

	void setPlayDirection(PlayDirection playDirection) {
		this.playDirection = playDirection;
	}

	public int getDotsBorderColor() {
		return dotsBorderColor;
	}

	public void setDotsBorderColor(int dotsBorderColor) {
		this.dotsBorderColor = dotsBorderColor;
		refresh();
	}

	public int getSelectedDotsColor() {
		return selectedDotsColor;
	}

	public void setSelectedDotsColor(int selectedDotsColor) {
		this.selectedDotsColor = selectedDotsColor;
		refresh();
	}

	public int getUnselectedDotsColor() {
		return unselectedDotsColor;
	}

	public void setUnselectedDotsColor(int unselectedDotsColor) {
		this.unselectedDotsColor = unselectedDotsColor;
		refresh();
	}

	public boolean isEnableSwiping() {
		return enableSwiping;
	}

	public void setEnableSwiping(boolean enableSwiping) {
		this.enableSwiping = enableSwiping;
	}

	public boolean isEnableAutoPlay() {
		return enableAutoPlay;
	}

	public void setEnableAutoPlay(boolean enableAutoPlay) {
		this.enableAutoPlay = enableAutoPlay;
		// Turning auto play off still goes through startAutoPlay, because that is what cancels the
		// running timers.
		startAutoPlay();
	}

	public int getNavigationDelay() {
		return navigationDelay;
	}

	public void setNavigationDelay(int navigationDelay) {
		this.navigationDelay = navigationDelay;
		// Restarts so the new delay takes effect at once; with auto play off this only cancels.
		startAutoPlay();
	}

	/**
	 * Cancels the auto play timers and, while auto play is on, starts the rotator's own, which
	 * calls Next() every navigation delay on the UI thread.
	 */
	void startAutoPlay() {
		// Cancelling first keeps at most one rotator timer alive; two would call Next() twice per
		// delay.
		if (timer != null)
			timer.cancel();
		if (imageHolder.holderTimer != null)
			imageHolder.holderTimer.cancel();
		if (!enableAutoPlay)
			return;
		// TimerTask runs on the timer's own thread, and views may only be changed on the UI
		// thread, hence the post.
		final Handler handler = new Handler(Looper.getMainLooper());
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Checked when the post runs, so a tick queued before auto play was turned
						// off, or during a drag, does nothing.
						if (!isTouchInteracted && enableAutoPlay)
							Next();
					}
				});
			}
		}, navigationDelay, navigationDelay);
	}

	public void Next() {
		// With 3 items, index 2 wraps to (2 + 1) % 3 = 0.
		if (getCount() > 0)
			showItem((selectedIndex + 1) % getCount(), true);
	}

	public void Previous() {
		// Adding getCount() keeps the left side non-negative: index 0 of 3 gives (0 + 3 - 1) % 3 =
		// 2, where (0 - 1) % 3 would be -1 in Java.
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
		removeView(navigationStrip);
		navigationStrip = null;
		LayoutParams holderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Before the first layout the size is 0; then the holder is only emptied and its margins
		// cleared, and the refresh posted from onSizeChanged builds the rest.
		if (getWidth() > 0 && getHeight() > 0) {
			boolean across = navigationStripPosition == NavigationStripPosition.Top
					|| navigationStripPosition == NavigationStripPosition.Bottom;
			// The item area gives up thickness on the strip's side.
			int thickness = 0;
			LayoutParams stripParams = null;
			if (navigationStripMode == NavigationStripMode.Thumbnail) {
				// Five cells of the rotator's shape along the strip, with the 10 px ThumbnailStrip takes.
				thickness = (across ? getHeight() : getWidth()) / 5 + 10;
				navigationStrip = across ? new ThumbnailStrip(getContext(), this, thickness, getWidth())
						: new ThumbnailStrip(getContext(), this, getHeight(), thickness);
				stripParams = across ? new LayoutParams(LayoutParams.MATCH_PARENT, thickness, Gravity.NO_GRAVITY)
						: new LayoutParams(thickness, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
			} else if (dotsPlacement != DotsPlacement.None) {
				navigationStrip = new TabStrip(getContext(), this);
				// Only OutSide takes the dot band away from the item area; the other placements
				// lay the dots over the item, which keeps its full size.
				int dot = getResources().getDimensionPixelOffset(R.dimen.dot_space);
				if (dotsPlacement == DotsPlacement.OutSide)
					thickness = dot;
				stripParams = across ? new LayoutParams(LayoutParams.WRAP_CONTENT, dot, Gravity.CENTER_HORIZONTAL)
						: new LayoutParams(dot, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
			}
			if (navigationStrip != null) {
				// stripParams is set in every branch that sets navigationStrip, so it is not null
				// here.
				switch (navigationStripPosition) {
				case Top:
					// OR keeps the centring across the strip set above and adds the edge; the
					// thumbnail strip starts from NO_GRAVITY, so it gets the edge alone.
					stripParams.gravity |= Gravity.TOP;
					holderParams.topMargin = thickness;
					break;
				case Bottom:
					stripParams.gravity |= Gravity.BOTTOM;
					holderParams.bottomMargin = thickness;
					break;
				case Left:
					stripParams.gravity |= Gravity.LEFT;
					holderParams.leftMargin = thickness;
					break;
				case Right:
					stripParams.gravity |= Gravity.RIGHT;
					holderParams.rightMargin = thickness;
					break;
				}
				addView(navigationStrip, stripParams);
			}
			// With no items the holder stays empty, and showItem then only records the index.
			if (getCount() > 0)
				imageHolder.addView(getItemView(selectedIndex));
		}
		// Applied even without a size, so margins left by an earlier strip are cleared.
		imageHolder.setLayoutParams(holderParams);
	}

	/**
	 * Marks the dot or thumbnail of the selected item, and only that one.
	 */
	void updateNavigationStrip() {
		// Thumbnail cells sit inside thumbLayout; dots are direct children of the TabStrip. With
		// no strip the loop does not run.
		ViewGroup cells = navigationStrip instanceof ThumbnailStrip ? ((ThumbnailStrip) navigationStrip).thumbLayout
				: navigationStrip;
		for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
			View cell = cells.getChildAt(i);
			// Every cell must be a ButtonView or a CustomImageView; any other child fails the
			// cast.
			if (cell instanceof ButtonView)
				((ButtonView) cell).setSelectedImage(((ButtonView) cell).getIndex() == selectedIndex);
			else
				((CustomImageView) cell).setSelectedImage(((CustomImageView) cell).getIndex() == selectedIndex);
		}
	}

	/**
	 * Selects item index; once shown, the new item slides in from the right or bottom when next is
	 * true, else from the left or top, and the shown one slides out the other way.
	 */
	void showItem(int index, boolean next) {
		// The index is stored before the early return, so a selection made while the holder is
		// empty is shown by the next refresh().
		int previous = selectedIndex;
		selectedIndex = index;
		if (index == previous || imageHolder.getChildCount() == 0)
			return;
		updateNavigationStrip();
		// A slide still running ends at once, leaving the item it brought in at rest.
		for (int i = 0; i < imageHolder.getChildCount(); i++)
			imageHolder.getChildAt(i).animate().setListener(null).cancel();
		// The newest child is last, so the item an interrupted slide was bringing in is the one
		// kept.
		while (imageHolder.getChildCount() > 1)
			imageHolder.removeViewAt(0);
		imageHolder.getChildAt(0).setTranslationX(0);
		imageHolder.getChildAt(0).setTranslationY(0);
		View incoming = getItemView(index);
		imageHolder.addView(incoming);
		// Taken now so the slide travels exactly one holder width or height.
		imageHolder.screenWidth = imageHolder.getWidth();
		imageHolder.screenHeight = imageHolder.getHeight();
		if (navigationDirection == NavigationDirection.Horizontal)
			incoming.setTranslationX(next ? imageHolder.screenWidth : -imageHolder.screenWidth);
		else
			incoming.setTranslationY(next ? imageHolder.screenHeight : -imageHolder.screenHeight);
		// onActionUp reads NEXT and PREVIOUS to pick the way; both are cleared after it so neither
		// stays set.
		imageHolder.NEXT = next;
		imageHolder.PREVIOUS = !next;
		// During a drag ImageHolder moves both children and finishes the slide on release.
		if (isTouchInteracted)
			return;
		imageHolder.onActionUp(0);
		imageHolder.NEXT = false;
		imageHolder.PREVIOUS = false;
	}

	/**
	 * The adapter's view for the item, else its content, else an ImageView of the drawable that
	 * its image content names.
	 */
	View getItemView(int index) {
		// index must lie in 0..getCount()-1, or dataSource.get throws IndexOutOfBoundsException.
		View view = adapter == null ? null : adapter.getItemView(this, index);
		SfRotatorItem item = dataSource.get(index);
		if (view == null)
			view = item.getContent();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (view == null) {
			ImageView imageView = new ImageView(getContext());
			// getIdentifier gives 0 when no drawable has that name; under Fit a null bitmap keeps
			// the full-size params.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(
					item.getImageContent(), "drawable", getContext().getPackageName()));
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// FIT_XY stretches the bitmap over the view, so Stretch fills the holder and Fit keeps
			// the bitmap's own pixel size.
			if (imageSizingMode == ImageSizingMode.Fit && bitmap != null)
				params = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			view = imageView;
		}
		// Content views are shown again on later visits; params and translation are reset so a
		// view left mid-slide comes back filling the holder at rest.
		view.setLayoutParams(params);
		view.setTranslationX(0);
		view.setTranslationY(0);
		return view;
	}
}
