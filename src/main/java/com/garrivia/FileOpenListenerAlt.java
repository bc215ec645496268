package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListenerAlt implements DialogInterface.OnClickListener {
	private final String path;
	
	final FileRowClickListenerAlt parent;

	FileOpenListenerAlt(FileRowClickListenerAlt parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapter3 adapter = parent.adapter;
		// The operands are loaded first; the owner finishes only afterward.
		opefm.loadOperands(path);
		adapter.owner.finish();
	}
}
