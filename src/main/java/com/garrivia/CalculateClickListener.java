package com.garrivia;

/** The two modes of the plot window's file dialog (IntEnergyClickListener). */
final class CalculateClickListener {
	static final int SELECT_FILE = 0;
	static final int SAVE_AS = 1;

	private CalculateClickListener() {
	}
}
