/*
 * Receives the directory and base name chosen in the save chooser and opens
 * SaveImageDialogFragment with them, where the format is picked and the image is written.
 */
package com.garrivia;

import java.io.File;

final class SaveFileListener implements Choice1SelectListener {
	final TouchSaveListener parent;

	SaveFileListener(TouchSaveListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onFileSelected(File dir, final String fileName) {
		File file = new File(dir, fileName);
		SaveImageDialogFragment pd = new SaveImageDialogFragment(dir, fileName);
		pd.show(plotc.instance.getSupportFragmentManager(), "Alert Dialog Fragment");
	}

}
