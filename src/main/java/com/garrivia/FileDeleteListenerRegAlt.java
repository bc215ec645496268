/*
 * Delete action for the dialog opened from a row's body in the FileListAdapterReg list.
 * RegFilesHelper.deleteContact removes the given id, after which the owning screen's onResume is
 * called.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.db.RegFilesHelper;

final class FileDeleteListenerRegAlt implements DialogInterface.OnClickListener {
	private final int row;
	
	final FileRowClickListenerRegAlt parent;

	FileDeleteListenerRegAlt(FileRowClickListenerRegAlt parent, int row) {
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
