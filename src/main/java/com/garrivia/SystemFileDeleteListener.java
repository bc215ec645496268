/*
 * Deletes one entry through AlgSysFilesDbHelper when Delete is pressed in
 * SystemFileActionListener's dialog, then calls onResume on the adapter's opefasys owner, only
 * after the delete has returned.
 */
package com.garrivia;

import android.content.DialogInterface;
import app.db.AlgSysFilesDbHelper;

final class SystemFileDeleteListener implements
		DialogInterface.OnClickListener {
	final SystemFileActionListener parent;
	private final int position;

	SystemFileDeleteListener(final SystemFileActionListener parent,
			final int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		AlgSysFilesDbHelper dbHelper = new AlgSysFilesDbHelper(
				parent.parent.context
						.getApplicationContext());
		dbHelper.deleteFile(position);
		parent.parent.owner.onResume();
	}
}
