/*
 * On escape, finishes the editor's active action mode and consumes the event; any other key, or
 * escape while editor.actionMode is null, returns false so normal key handling continues.
 */
package com.garletro;

import android.view.KeyEvent;
import android.view.View;

public final class EditorKeyListener implements View.OnKeyListener {
    /** Reference to the parent editor. */
    final Editor editor;

    /**
     * Constructor.
     *
     * @param view {@link Editor}
     */
    public EditorKeyListener(Editor view)
    {
        this.editor = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if(keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if(this.editor.actionMode != null) {
                this.editor.actionMode.finish();
                consumed = true;
            }
        }
        return consumed;
    }
}
