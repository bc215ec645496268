/*
 * Delete action for the update-button dialog of the FileListAdapterNl list.
 * NonLinFilesHelper.deleteContact removes the row with the given id, then the owning screen's
 * onResume runs.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.db.NonLinFilesHelper;

final class FileDeleteListenerNl implements DialogInterface.OnClickListener {
	private final int row;
	
	final FileRowClickListenerNl parent;

	FileDeleteListenerNl(FileRowClickListenerNl parent, int row) {
		this.parent = parent;
		this.row = row;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapterNl adapter = parent.adapter;
		NonLinFilesHelper helper = new NonLinFilesHelper(adapter.activity.getApplicationContext());
		helper.deleteContact(row);
		adapter.owner.onResume();
	}
}
