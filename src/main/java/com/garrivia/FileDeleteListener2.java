/*
 * Runs when Delete is chosen in a button-row dialog. It deletes the entry with the given id
 * through MatrixFilesDbHelper, then calls the owning screen's onResume.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.db.MatrixFilesDbHelper;

final class FileDeleteListener2 implements DialogInterface.OnClickListener {
	/**
	 * The entry's fileId, parsed from the clicked view's tag by the row-click listener.
	 */
	private final int row;
	
	final FileRowClickListener2 clickHandler;

	FileDeleteListener2(FileRowClickListener2 clickHandler, int row) {
		this.clickHandler = clickHandler;
		this.row = row;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapter3 adapter = clickHandler.adapter;
		MatrixFilesDbHelper helper = new MatrixFilesDbHelper(adapter.activity.getApplicationContext());
		helper.deleteFile(row);
		adapter.owner.onResume();
	}
}
