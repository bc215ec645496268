package com.garrivia;

import android.content.DialogInterface;

/**
 * Open copies the path into Output's buffer with '\f' after it. The buffer needs room for length +
 * 1 chars.
 */
final class FileOpenListener implements
		DialogInterface.OnClickListener {
	final FileActionListener parent;
	private final String filePath;

	FileOpenListener(final FileActionListener parent,
			final String filePath) {
		this.parent = parent;
		this.filePath = filePath;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		final int strLength = filePath.length();
		if (AppState2.instance != null) {
			AppState2.redrawAll();
			filePath.getChars(0, strLength, AppState2.editor.charBuf, 0);
			AppState2.editor.charBuf[strLength] = '\f';
		}
		// This runs whether or not Output exists.
		parent.owner.owner.finish();
	}
}
