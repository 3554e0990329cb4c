/*
 * Builds the thumbnail strip. For each data source item it picks a source view and wraps it in a
 * CustomImageView sized to one fifth of the strip. It adds each one to an inner LinearLayout that
 * runs across for Top or Bottom placement and down otherwise. Tapping a thumbnail sets the
 * rotator's play direction and, when the index differs, its selected index.
 */
package com.evdevex.rotator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;

class ThumbnailStrip extends FrameLayout {

	CustomImageView thumbnail;
	LinearLayout thumbLayout;
	SfRotator rotator;
	double viewWidth, viewHeight;
	Context con;
	int count;
	private boolean isDown;
	Timer thumbTimer;
	boolean thumbStart, isDynamicView;
	private float X, Y, dX, dY, diffX, diffY;
	private boolean NEXT, PREVIOUS;
	Bitmap bitmap;

	public ThumbnailStrip(Context context, SfRotator sfRotator,
			double height, double width) {
		super(context);
		con = context;
		rotator = sfRotator;
		thumbLayout = new LinearLayout(context);

		if (rotator.getNavigationStripPosition() == NavigationStripPosition.Top
				|| rotator.getNavigationStripPosition() == NavigationStripPosition.Bottom)
			thumbLayout.setOrientation(LinearLayout.HORIZONTAL);
		else
			thumbLayout.setOrientation(LinearLayout.VERTICAL);
		// A horizontal strip fits five thumbnails across the width and height loses 10 px;
		// e.g. 500 wide gives 100 each.
		if (thumbLayout.getOrientation() == LinearLayout.HORIZONTAL) {
			viewHeight = height - 10;
			viewWidth = width / 5;
		} else {
			viewHeight = height / 5;
			viewWidth = width - 10;
		}
		createThumbnails(con);
	}
	public ThumbnailStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void createThumbnails(final Context con) {

		if (rotator.getDataSource() != null) {
			count = rotator.getDataSource().size();
			for (int i = 0; i < count; i++) {
				final View view;
				// Source views are tried in this order: the adapter's thumbnail view, then the
				// item's content view, then a drawable named by getImageContent. Only the adapter
				// case counts as dynamic. The adapter is asked twice, and the second result is the
				// one used.
				if (rotator.getAdapter() != null && rotator.getAdapter().getThumbnailView(rotator, i) != null) {
					view = rotator.getAdapter().getThumbnailView(rotator, i);
					isDynamicView = true;
				} else if (rotator.getDataSource().get(i).getContent() != null) {
					view = rotator.getDataSource().get(i).getContent();
					isDynamicView = false;
				} else {
						ImageView imageView = new ImageView(getContext());
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

						// getIdentifier looks the name up among this package's drawable resources
						// at runtime.
						int resID = getResources().getIdentifier(
								rotator.getDataSource()
										.get(i).getImageContent(), "drawable",
										getContext().getPackageName());

						bitmap = BitmapFactory.decodeResource(getResources(),
								resID);
						imageView.setImageBitmap(bitmap);
						view = imageView;
						isDynamicView = false;
				}
				
				// Gives the source view the rotator's full size before CustomImageView reads its
				// layout params. The snapshot is therefore drawn at rotator size and then scaled
				// down to the cell.
				view.setLayoutParams(new ViewGroup.LayoutParams(rotator.getWidth(), rotator.getHeight()));
				thumbnail = new CustomImageView(con, view, (float) viewWidth, (float) viewHeight, isDynamicView);
				thumbnail.setClickable(true);
				thumbnail.setPadding(6, 0, 0, 0);
				if (thumbLayout.getOrientation() == LinearLayout.VERTICAL)
					thumbnail.setPadding(6, 6, 0, 0);
				thumbnail.setIndex(i);
				if (i == rotator.getSelectedIndex())
					thumbnail.setSelectedImage(true);
				thumbnail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// These params replace the WRAP_CONTENT ones set above, so each cell is viewWidth
				// by viewHeight with 6 pixel top and left margins.
				FrameLayout.LayoutParams itemLayout = new FrameLayout.LayoutParams((int) viewWidth,
						(int) viewHeight, Gravity.CENTER_VERTICAL);
				itemLayout.setMargins(6, 6, 0, 0);
				thumbLayout.addView(thumbnail, itemLayout);
				thumbnail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (rotator.isEnableAutoPlay())
							rotator.isAnimationinteracted = true;
						CustomImageView imgView = (CustomImageView) v;
						// An index higher than the current one sets MoveBackward; a lower or equal
						// index sets MoveForward.
						if (imgView.getIndex() > rotator.getSelectedIndex())
							rotator.setPlayDirection(PlayDirection.MoveBackward);
						else
							rotator.setPlayDirection(PlayDirection.MoveForward);

						if (imgView.getIndex() != rotator.getSelectedIndex()) {
							
								rotator.setSelectedIndex(imgView.getIndex());
								if (rotator.isEnableAutoPlay()) {
									thumbStart = true;
								}
							
						}
					}
				});

			}
			addView(thumbLayout);
		}

	}

}
