package com.garletro;

/** Holds a reference to the main activity. */
final class ActivityHolder implements Marker4
{
	/**
	 * Set once in the constructor; the holder keeps no other state.
	 */
	final MainActivity activity;

	ActivityHolder(MainActivity activity)
	{
		this.activity = activity;
	}
}
