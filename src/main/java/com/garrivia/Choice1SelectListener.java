package com.garrivia;

import java.io.File;

/** Told which file the plot window's file dialog chose: its folder and name. */
interface Choice1SelectListener {
	void onFileSelected(File dir, String fileName);
}
