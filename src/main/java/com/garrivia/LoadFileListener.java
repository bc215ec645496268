/*
 * Receives the file picked in the load chooser, decodes it into plotc.snapshot as a bitmap, and
 * then clears the graph canvas.
 */
package com.garrivia;

import android.graphics.BitmapFactory;

import java.io.File;

final class LoadFileListener implements Choice1SelectListener {
	final LoadTouchListener parent;

	LoadFileListener(LoadTouchListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onFileSelected(File dir, final String fileName) {
		File file = new File(dir, fileName);
		plotc.snapshot = BitmapFactory.decodeFile(file.getAbsolutePath());
		GraphPlotter.clearCanvas();
	}

}
