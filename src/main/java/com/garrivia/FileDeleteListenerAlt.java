/*
 * Delete action for the dialog opened by tapping a row's body. MatrixFilesDbHelper deletes the
 * entry with the given id, and then the owning screen's onResume is called.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.db.MatrixFilesDbHelper;

final class FileDeleteListenerAlt implements DialogInterface.OnClickListener {
	private final int row;
	
	final FileRowClickListenerAlt parent;

	FileDeleteListenerAlt(FileRowClickListenerAlt parent, int row) {
		this.parent = parent;
		this.row = row;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapter3 adapter = parent.adapter;
		MatrixFilesDbHelper helper = new MatrixFilesDbHelper(adapter.activity.getApplicationContext());
		helper.deleteFile(row);
		adapter.owner.onResume();
	}
}
