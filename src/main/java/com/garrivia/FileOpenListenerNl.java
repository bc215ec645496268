package com.garrivia;

import android.content.DialogInterface;

final class FileOpenListenerNl implements DialogInterface.OnClickListener {
	private final String fileText;
	
	final FileRowClickListenerNl parent;

	FileOpenListenerNl(FileRowClickListenerNl parent, String fileText) {
		this.parent = parent;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileListAdapterNl adapter = parent.adapter;
		int length = fileText.length();
		AppState2 current = AppState2.instance;
		// With no AppState2 instance, the text is dropped and the screen only finishes.
		if(current != null) {
			current.redrawAll();
			// Copy the text into the output buffer, terminated by a form feed
			fileText.getChars(0, length, AppState2.editor.charBuf, 0);
			// The form feed sits at index length, so the buffer needs length + 1 slots. For
			// example, a 7-char text fills 0..6 and puts '\f' at 7.
			AppState2.editor.charBuf[length] = '\f';
		}
		adapter.owner.finish();
	}
}
