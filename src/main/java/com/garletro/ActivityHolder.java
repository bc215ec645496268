package com.garletro;

/** Holds a reference to the main activity. */
final class ActivityHolder implements Marker4
{
	/**
	 * Set once in the constructor; the holder keeps no other state.
	 */
	final hassbac activity;

	ActivityHolder(hassbac activity)
	{
		this.activity = activity;
	}
}
