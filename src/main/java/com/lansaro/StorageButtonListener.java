/*
 * Sends the file browser to the external storage root directory through the dialog's navigateTo
 * when clicked.
 */
package com.lansaro;

import android.os.Environment;
import android.view.View;

/**
 * Go to the external storage root directory
 */
public final class StorageButtonListener implements View.OnClickListener {
	final FileBrowserDialog browser;

	public StorageButtonListener(FileBrowserDialog dialog) {
		this.browser = dialog;
	}

	@Override
	public void onClick(View v) {
		browser.navigateTo(Environment.getExternalStorageDirectory());
	}
}
