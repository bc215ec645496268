/*
 * Runnable that moves the editor's horizontal thumb from DEFAULT to NONE and redraws, leaving any
 * other state as it is.
 */
package com.valtevan;

public final class SecondaryStateResetter implements Runnable {
	final EditorView editor;

	public SecondaryStateResetter(EditorView editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		if (editor.horizontalThumbState == PressState.DEFAULT) {
			editor.horizontalThumbState = PressState.NONE;
			editor.invalidate();
		}
	}
}
