/*
 * Direction the dot and thumbnail strips pass to the rotator on taps.
 */
package com.evdevex.rotator;

enum PlayDirection {
	MoveForward,
	MoveBackward
}
