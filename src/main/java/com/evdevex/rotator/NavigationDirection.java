package com.evdevex.rotator;

/**
 * Enumerates the navigation options from one item to another item in SfRotator.
 * 
 */
public enum NavigationDirection {

	/**
	 * Navigates the items in horizontal direction
	 */
	Horizontal,
	/**
	 * Navigates the items in vertical direction
	 */
	Vertical
}
