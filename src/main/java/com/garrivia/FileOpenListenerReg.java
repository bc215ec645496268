package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListenerReg implements DialogInterface.OnClickListener {
	private final String path;
	
	final FileRowClickListenerReg parent;

	FileOpenListenerReg(FileRowClickListenerReg parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapterReg adapter = parent.adapter;
		// The operands are loaded from the row's path before the list screen finishes.
		opefreg.loadOperands(path);
		adapter.owner.finish();
	}
}
