/*
 * Runnable that hides the editor's vertical scroll-bar highlight: only when its state is DEFAULT,
 * it sets NONE and redraws.
 */
package com.garnetix;

public final class ClearFirstHighlight implements Runnable {
	final EditorView editor;

	public ClearFirstHighlight(EditorView editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		if (editor.verticalScrollState == HighlightState.DEFAULT) {
			editor.verticalScrollState = HighlightState.NONE;
			editor.invalidate();
		}
	}
}
