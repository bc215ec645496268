/*
 * Escape ends the editor's open action mode and is consumed; any other key, or Escape with no
 * action mode, passes on unhandled.
 */
package com.valtevan;

import android.view.KeyEvent;
import android.view.View;

public final class EscapeKeyListener implements View.OnKeyListener {
	final EditorView editor;

	public EscapeKeyListener(EditorView editor) {
		this.editor = editor;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_ESCAPE && editor.actionMode != null) {
			editor.actionMode.finish();
			result = true;
		}

		return result;
	}
}
