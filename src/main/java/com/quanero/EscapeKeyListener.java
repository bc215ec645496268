/*
 * Finishes the editor's active action mode when Escape is pressed and consumes that key; every
 * other key, or Escape without a mode, is passed on.
 */
package com.quanero;

import android.view.KeyEvent;
import android.view.View;

public final class EscapeKeyListener implements View.OnKeyListener {
    final EditorView editor;

    public EscapeKeyListener(EditorView editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && editor.actionMode != null) {
            editor.actionMode.finish();
            return true;
        }
        // Returning false lets the view handle the key normally.
        return false;
    }
}
