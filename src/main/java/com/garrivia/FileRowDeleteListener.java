/*
 * Deletes the tagged entry through SimplifyFilesHelper when Delete is pressed in
 * FileRowClickListener's dialog, then calls onResume on the opefasim screen once the delete has
 * run.
 */
package com.garrivia;

import android.content.DialogInterface;
import app.db.SimplifyFilesHelper;

final class FileRowDeleteListener implements
		DialogInterface.OnClickListener {
	final FileRowClickListener parent;
	private final int position;
	FileRowDeleteListener(final FileRowClickListener parent,
			final int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SimplifyFilesHelper dbHelper = new SimplifyFilesHelper(parent.parent.context.getApplicationContext());
		dbHelper.deleteFile(position);
		parent.parent.owner.onResume();
	}
}
