package com.garrivia;

import android.content.DialogInterface;

/**
 * Writes the text and then '\f' into Output's buffer, which needs length + 1 chars. The screen
 * closes even when Output is null.
 */
final class SystemFileRowOpenListener implements
		DialogInterface.OnClickListener {
	final SystemFileRowClickListener parent;
	private final String fileText;
	SystemFileRowOpenListener(final SystemFileRowClickListener parent,
			final String fileText) {
		this.parent = parent;
		this.fileText = fileText;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final int strLength = fileText.length();
		if (AppState2.instance != null) {
			AppState2.redrawAll();
			fileText.getChars(0, strLength, AppState2.editor.charBuf, 0);
			AppState2.editor.charBuf[strLength] = '\f';
		}
		parent.parent.owner.finish();
	}
}
