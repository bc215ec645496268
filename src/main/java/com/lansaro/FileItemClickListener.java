/*
 * Handles taps in the file browser list: the parent entry and directories navigate, and tapping a
 * file selects it.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.io.File;

public final class FileItemClickListener implements AdapterView.OnItemClickListener {

	final FileBrowserDialog browser;

	public FileItemClickListener(FileBrowserDialog dialog) {
		this.browser = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = (File) parent.getItemAtPosition(position);
		// The parent entry is matched by identity and leads to the parent of currentDir.
		if (file == FileListAdapter2.PARENT_DIR) {
			browser.navigateTo(browser.currentDir.getParentFile());
		} else if (file.isDirectory()) {
			browser.navigateTo(file);
		} else {
			// Compared by identity: tapping the already selected file does nothing. A new choice
			// enables the dialog's OK button and redraws the list so the highlight moves to it.
			if (browser.selectedFile != file) {
				browser.selectedFile = file;
				Button button = ((AlertDialog) browser.dialog).getButton(AlertDialog.BUTTON_POSITIVE);
				FileUtils.setButtonEnabled(button, true);
				browser.adapter.notifyDataSetChanged();
			}
		}
	}
}
