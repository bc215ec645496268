package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListenerRegAlt implements DialogInterface.OnClickListener {
	private final String path;
	
	final FileRowClickListenerRegAlt parent;

	FileOpenListenerRegAlt(FileRowClickListenerRegAlt parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapterReg adapter = parent.adapter;
		String s = path;
		// The operands are loaded from the row's path first; the owner finishes only afterward.
		opefreg.loadOperands(s);
		adapter.owner.finish();
	}
}
