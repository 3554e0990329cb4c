package com.evdevex.rotator;

/**
 * Enumerates the possible placement of the dots.
 * 
 */
public enum DotsPlacement {

	/**
	 * None hides the dots; OutSide places them outside the item area.
	 */
	None, Default, OutSide
}
