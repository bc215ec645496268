package com.valtevan;

import android.text.Selection;

/**
 * Replaces the active editor's selection with the given text, but only when the editor is
 * editable.
 */
public final class TextInsertListener implements TextInsertListener2 {

	final txte host;

	public TextInsertListener(txte only) {
		host = only;
	}

	@Override
	public final void insert(String text) {
		EditorView editor = host.editorView.getActiveEditor();
		if (editor != null && editor
				.textView.editable) {
			LineSpannableText text0 = editor.getText();
			// A collapsed selection, meaning the cursor, makes this a plain insert.
			if (text0 != null)
				text0.replace(
						Selection.getSelectionStart(text0),
						Selection.getSelectionEnd(text0),
						text,
						0, text.length());
		}
	}
}
