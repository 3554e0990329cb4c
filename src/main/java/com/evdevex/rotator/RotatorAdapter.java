package com.evdevex.rotator;

import android.view.View;

/**
 * Both methods return null by default, which makes the strips fall back to item content or a
 * drawable image.
 */
public class RotatorAdapter {

	/**
	 * Sets the view for every item/view in the SfRotator.<br>
	 * 
	 * @param index
	 *            - View index.
	 * @param rotator
	 *            - The SfRotator instance.
	 * @return Return the target view.
	 */
	public View getItemView(SfRotator rotator, int index) {
		return null;

	}
	/**
	 * Sets the view for every thumbnail view in the SfRotator.<br>
	 * 
	 * @param index
	 *            - View index.
	 * @param rotator
	 *            - The SfRotator instance.
	 * @return Return the target thumbnail view.
	 */
	public View getThumbnailView(SfRotator rotator, int index) {
		return null;

	}
}
