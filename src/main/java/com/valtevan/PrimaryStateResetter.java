/*
 * Runnable that moves the editor's vertical thumb from DEFAULT to NONE and redraws, leaving any
 * other state as it is.
 */
package com.valtevan;

public final class PrimaryStateResetter implements Runnable {
	final EditorView editor;

	public PrimaryStateResetter(EditorView editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		if (editor.verticalThumbState == PressState.DEFAULT) {
			editor.verticalThumbState = PressState.NONE;
			editor.invalidate();
		}
	}
}
