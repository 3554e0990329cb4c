package com.evdevex.rotator;

import android.view.View;

/**
 * One item of an SfRotator: a content view, or the name of a drawable shown as an image.
 */
public class SfRotatorItem {
	/**
	 * Shown when no adapter view is given; imageContent is used only when this is null.
	 */
	View content;
	String imageContent;

	public View getContent() {
		return content;
	}

	public void setContent(View content) {
		this.content = content;
	}

	public String getImageContent() {
		return imageContent;
	}

	public void setImageContent(String imageContent) {
		this.imageContent = imageContent;
	}
}
