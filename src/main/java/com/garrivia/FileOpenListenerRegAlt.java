package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListenerRegAlt implements DialogInterface.OnClickListener {
	private final String fileText;
	
	final FileRowClickListenerRegAlt parent;

	FileOpenListenerRegAlt(FileRowClickListenerRegAlt parent, String fileText) {
		this.parent = parent;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapterReg adapter = parent.adapter;
		// The operands are loaded from the row's text first; the owner finishes only afterward.
		opefreg.loadOperands(fileText);
		adapter.owner.finish();
	}
}
