/*
 * Shows a Delete/Open dialog titled with the file name when a SystemFileListAdapter row's button
 * is tapped; Delete parses the view's tag as an int for SystemFileDeleteListener, and Open passes
 * the entry text to SystemFileOpenListener.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

final class SystemFileActionListener implements View.OnClickListener {
	final SystemFileListAdapter parent;

    private final String fileName;
    private final String fileText;
    
	SystemFileActionListener(final SystemFileListAdapter parent, final String fileName,
			final String fileText) {
		this.parent = parent;
		this.fileName = fileName;
		this.fileText = fileText;

	}

	@Override
	public final void onClick(final View v) {

		AlertDialog.Builder alert = new AlertDialog.Builder(parent.context);
		alert.setTitle("File: " + fileName);
		// A missing or non-numeric tag throws here, before the dialog is shown.
		final int position = Integer.parseInt(v.getTag().toString());

		alert.setNegativeButton("Delete",
				new SystemFileDeleteListener(this, position));
		alert.setPositiveButton("Open",
				new SystemFileOpenListener(this, fileText));
		alert.show();

	}

}
