package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListenerReg implements DialogInterface.OnClickListener {
	private final String fileText;
	
	final FileRowClickListenerReg parent;

	FileOpenListenerReg(FileRowClickListenerReg parent, String fileText) {
		this.parent = parent;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapterReg adapter = parent.adapter;
		// The operands are loaded from the row's text before the list screen finishes.
		opefreg.loadOperands(fileText);
		adapter.owner.finish();
	}
}
