/*
 * Delete action for the update-button dialog of the FileListAdapterReg list.
 * RegFilesHelper.deleteContact removes the row with the given id, then the owning screen's
 * onResume runs.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.db.RegFilesHelper;

final class FileDeleteListenerReg implements DialogInterface.OnClickListener {
	private final int row;
	
	final FileRowClickListenerReg parent;

	FileDeleteListenerReg(FileRowClickListenerReg parent, int row) {
		this.parent = parent;
		this.row = row;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapterReg adapter = parent.adapter;
		RegFilesHelper helper = new RegFilesHelper(adapter.activity.getApplicationContext());
		helper.deleteContact(row);
		adapter.owner.onResume();
	}
}
