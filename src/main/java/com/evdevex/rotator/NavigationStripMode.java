package com.evdevex.rotator;

/**
 * Enumerates the types of navigation strips that you can select from.
 * 
 * 
 */
public enum NavigationStripMode {
	/**
	 * 
	 * Dots represent the items in the collection.
	 * 
	 */
	Dots,
	/**
	 * 
	 * Thumbnail represent the items in the collection.
	 * 
	 */
	Thumbnail

}
