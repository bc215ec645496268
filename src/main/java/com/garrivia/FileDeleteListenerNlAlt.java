/*
 * Delete action for the dialog opened from a row's body in the FileListAdapterNl list.
 * NonLinFilesHelper.deleteContact removes the given id, after which the owning screen's onResume
 * is called.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.db.NonLinFilesHelper;

final class FileDeleteListenerNlAlt implements DialogInterface.OnClickListener {
	private final int row;
	
	final FileRowClickListenerNlAlt parent;

	FileDeleteListenerNlAlt(FileRowClickListenerNlAlt parent, int row) {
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
