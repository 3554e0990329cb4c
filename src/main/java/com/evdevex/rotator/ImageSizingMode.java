package com.evdevex.rotator;

/**
 * Enumerates the image sizing options that you can choose from when the image
 * size differs from the view size.
 * 
 */
public enum ImageSizingMode {
	/** Stretches the view size to fit the image */
	Fit,

	/** Stretches the image to fit the view size */
	Stretch,

}
