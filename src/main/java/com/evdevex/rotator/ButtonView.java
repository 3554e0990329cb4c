/*
 * Draws one navigation dot: a border circle, then an unselected fill circle, then, when selected,
 * the same inner circle again in the selected colour, all centred in a dotSize square. Colours are
 * read from the rotator on every draw. setSelectedImage invalidates the view, so a change shows on
 * the next pass.
 */
package com.evdevex.rotator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot of the navigation strip, drawn as a square dotSize pixels wide with concentric circles
 * centred in it.
 */
class ButtonView extends View {
	Context con;
	int index;
	float dotSize;
	boolean selectedImage = false;
	SfRotator rotator;

	/**
	 * Only this constructor sets con, dotSize and rotator, and onDraw reads all three.
	 */
	public ButtonView(Context context, float dim, SfRotator sfRotator) {
		super(context);
		con = context;
		dotSize = dim;
		rotator = sfRotator;
		setWillNotDraw(false);
	}

	public ButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isSelectedImage() {
		return selectedImage;
	}

	public void setSelectedImage(boolean selectedImage) {
		this.selectedImage = selectedImage;
		this.invalidate();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint outerCircle = new Paint();
		outerCircle.setColor(rotator.getDotsBorderColor());
		outerCircle.setAntiAlias(true);
		outerCircle.setStrokeWidth(1);
		canvas.drawCircle(dotSize / 2, dotSize / 2,
				getDimensionPixel(R.dimen.outerCircle), outerCircle);

		Paint unfill = new Paint();
		unfill.setColor(rotator.getUnselectedDotsColor());
		unfill.setAntiAlias(true);
		canvas.drawCircle(dotSize / 2, dotSize / 2,
				getDimensionPixel(R.dimen.conc_circle), unfill);

		if (isSelectedImage()) {

			Paint paint = new Paint();
			paint.setColor(rotator.getSelectedDotsColor());
			paint.setAntiAlias(true);
			paint.setStrokeWidth(1);
			// Paints over the unselected fill at the same conc_circle radius, so a selected dot
			// shows only the selected colour inside its border.
			canvas.drawCircle(dotSize / 2, dotSize / 2,
					getDimensionPixel(R.dimen.conc_circle), paint);
		}
		super.onDraw(canvas);
	}

	/**
	 * Converts a dimension resource to whole pixels; getDimensionPixelOffset truncates rather than
	 * rounds.
	 */
	int getDimensionPixel(int res) {
		return con.getResources().getDimensionPixelOffset(res);
	}
}
