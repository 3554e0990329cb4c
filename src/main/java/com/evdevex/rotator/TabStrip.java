/*
 * Builds the dot strip: one ButtonView per data source item, marking the dot at the rotator's
 * selected index. The dots run in a row for Top or Bottom placement and in a column otherwise.
 * Tapping a dot sets the play direction and the selected index on the rotator.
 */
package com.evdevex.rotator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Timer;

class TabStrip extends LinearLayout {
	SfRotator rotator;
	Context con;
	int count;
	Timer dotTimer;
	boolean dotStart;
	ButtonView dotButton;

	public TabStrip(Context context, SfRotator sfRotator) {
		super(context);
		con = context;
		rotator = sfRotator;
		createButtonStrip();
	}

	public TabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void createButtonStrip() {
		if (rotator.getNavigationStripPosition() == NavigationStripPosition.Top
				|| rotator.getNavigationStripPosition() == NavigationStripPosition.Bottom)
			setOrientation(LinearLayout.HORIZONTAL);
		else
			setOrientation(LinearLayout.VERTICAL);
		// Without a data source, the strip stays empty and gets no layout params here.
		if (rotator.getDataSource() != null) {
			count = rotator.getDataSource().size();
			int dotSize = con.getResources().getDimensionPixelOffset(
					R.dimen.dot_space);
			for (int i = 0; i < count; i++) {
				dotButton = new ButtonView(con, dotSize, rotator);
				dotButton.setIndex(i);
				dotButton.setClickable(true);
				if (rotator.getSelectedIndex() == i)
					dotButton.setSelectedImage(true);
				addView(dotButton, new ViewGroup.LayoutParams(dotSize, dotSize));

				// The listener reads the index from the tapped view v, because dotButton is
				// overwritten on each pass and ends as the last dot.
				dotButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (rotator.isEnableAutoPlay())
							rotator.isAnimationinteracted = true;
						ButtonView btnView = (ButtonView) v;
						if (btnView.getIndex() > rotator.getSelectedIndex())
							rotator.setPlayDirection(PlayDirection.MoveBackward);
						else
							rotator.setPlayDirection(PlayDirection.MoveForward);

						// Tapping the current dot changes only the play direction and the
						// interaction flag.
						if (btnView.getIndex() != rotator.getSelectedIndex()) {
								rotator.setSelectedIndex(btnView.getIndex());
								if (rotator.isEnableAutoPlay()) {
									dotStart = true;
								}
							}
					}
				});
			}
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

		}

	}
}
