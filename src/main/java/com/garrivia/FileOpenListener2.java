package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListener2 implements DialogInterface.OnClickListener {
	private final String path;
	
	final FileRowClickListener2 parent;

	FileOpenListener2(FileRowClickListener2 parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapter3 adapter = parent.adapter;
		// The operands are loaded from the row's path before the list screen finishes.
		opefm.loadOperands(path);
		adapter.owner.finish();
	}
}
