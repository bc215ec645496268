package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListener2 implements DialogInterface.OnClickListener {
	private final String fileText;
	
	final FileRowClickListener2 parent;

	FileOpenListener2(FileRowClickListener2 parent, String fileText) {
		this.parent = parent;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapter3 adapter = parent.adapter;
		// The operands are loaded from the row's text before the list screen finishes.
		opefm.loadOperands(fileText);
		adapter.owner.finish();
	}
}
