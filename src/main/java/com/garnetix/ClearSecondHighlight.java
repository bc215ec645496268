/*
 * Runnable that hides the editor's horizontal scroll-bar highlight: only when its state is
 * DEFAULT, it sets NONE and redraws.
 */
package com.garnetix;

public final class ClearSecondHighlight implements Runnable {
	final EditorView editor;

	public ClearSecondHighlight(EditorView editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		if (editor.horizontalScrollState == HighlightState.DEFAULT) {
			editor.horizontalScrollState = HighlightState.NONE;
			editor.invalidate();
		}
	}
}
