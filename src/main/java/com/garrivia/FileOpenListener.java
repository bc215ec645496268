package com.garrivia;

import android.content.DialogInterface;

/**
 * Open copies the text into Output's buffer with '\f' after it. The buffer needs room for length +
 * 1 chars.
 */
final class FileOpenListener implements
		DialogInterface.OnClickListener {
	final FileActionListener parent;
	private final String fileText;

	FileOpenListener(final FileActionListener parent,
			final String fileText) {
		this.parent = parent;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		final int strLength = fileText.length();
		if (AppState2.instance != null) {
			AppState2.redrawAll();
			fileText.getChars(0, strLength, AppState2.editor.charBuf, 0);
			AppState2.editor.charBuf[strLength] = '\f';
		}
		// This runs whether or not Output exists.
		parent.owner.owner.finish();
	}
}
