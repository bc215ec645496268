/*
 * Open action for the dialog shown from a row's body in the FileListAdapter3 list. It passes the
 * row's email text to opefm.loadOperands, then finishes the owning screen.
 */
package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListenerAlt implements DialogInterface.OnClickListener {
	private final String fileText;
	
	final FileRowClickListenerAlt parent;

	FileOpenListenerAlt(FileRowClickListenerAlt parent, String fileText) {
		this.parent = parent;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapter3 adapter = parent.adapter;
		opefm.loadOperands(fileText);
		adapter.owner.finish();
	}
}
