/*
 * Inserts text into the active editor by replacing its current selection, which puts it at the
 * cursor when nothing is selected. Nothing happens unless the editor's text view is editable and
 * has text.
 */
package com.valtevan;

import android.text.Selection;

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
			LineSpannableText document = editor.getText();
			if (document != null)
				document.replace(
						Selection.getSelectionStart(document),
						Selection.getSelectionEnd(document),
						text,
						0, text.length());
		}
	}
}
