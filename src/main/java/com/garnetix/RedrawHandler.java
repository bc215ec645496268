/*
 * Caret redraw loop: running it redraws the editor and reposts itself every 500 ms while the caret
 * is visible. The editor is held only weakly, so the loop ends once the editor is collected.
 */
package com.garnetix;

import android.os.Handler;

import java.lang.ref.WeakReference;

final class RedrawHandler extends Handler implements Runnable {
    private WeakReference editorRef;

    public RedrawHandler(final SelectionEditText editor) {
        this.editorRef = new WeakReference(editor);
    }

    @Override
    public final void run() {
        final SelectionEditText editor = (SelectionEditText) editorRef.get();
        if (editor != null) {
            // Pending posts of this runnable are removed first, so each run leaves at most one
            // queued repeat.
            removeCallbacks(this);

            if (editor.isCaretVisible()) {
                editor.invalidate();
                postDelayed(this, 500L); // Do it again
                // in a bit
            }
        }

    }
}
