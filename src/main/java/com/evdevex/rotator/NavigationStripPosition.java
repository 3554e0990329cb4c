package com.evdevex.rotator;

/**
 * Enumerates the navigation strip positions around the SfRotator.
 * 
 * 
 */
public enum NavigationStripPosition {

	/** Sets the navigation strip position at the top of SfRotator. */
	Top,

	/** Sets the navigation strip position at the bottom of SfRotator. */
	Bottom,

	/** Sets the navigation strip at the left of SfRotator. */
	Left,

	/** Sets the navigation strip at the right of SfRotator. */
	Right
}
