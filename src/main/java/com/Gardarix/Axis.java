package com.Gardarix;

/**
 * Enum of the 3 axes.
 */
public enum Axis
{
	/** X-axis. */
	X,

	/** Y-axis. */
	Y,

	/** Z-axis. */
	Z
};
