/*
 * Deletes one entry through CalcFilesDbHelper when the dialog's Delete button is pressed, then
 * calls onResume on the adapter's owner.
 */
package com.garrivia;

import android.content.DialogInterface;
import app.db.CalcFilesDbHelper;

final class FileDeleteListener implements
		DialogInterface.OnClickListener {
	final FileActionListener parent;
	private final int position;

	FileDeleteListener(final FileActionListener parent,
			final int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		CalcFilesDbHelper dbHelper = new CalcFilesDbHelper(
				parent.owner.activity
						.getApplicationContext());
		// The number is the view tag that FileActionListener parsed, passed on unchanged.
		dbHelper.deleteFile(position);
		// Runs only after the delete has returned.
		parent.owner.owner.onResume();
	}
}
