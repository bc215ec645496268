/*
 * Shows a dialog titled with the file name when a view is tapped; Delete passes the view's tag,
 * parsed as an int, to FileDeleteListener, and Open passes the stored text to FileOpenListener.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

final class FileActionListener implements View.OnClickListener {
	final FileListAdapter owner;

    private final String fileName;
    private final String fileText;
	FileActionListener(final FileListAdapter owner, final String fileName,
			final String fileText) {
		this.owner = owner;
		this.fileName = fileName;
		this.fileText = fileText;

	}

	@Override
	public final void onClick(final View v) {

		AlertDialog.Builder alert = new AlertDialog.Builder(owner.activity);
		alert.setTitle("File: " + fileName);
		// The tag must read as a decimal integer; a missing or non-numeric tag throws here, before
		// any dialog appears.
		final int position = Integer.parseInt(v.getTag().toString());

		alert.setNegativeButton("Delete",
				new FileDeleteListener(this, position));
		alert.setPositiveButton("Open",
				new FileOpenListener(this, fileText));
		alert.show();

	}

}
