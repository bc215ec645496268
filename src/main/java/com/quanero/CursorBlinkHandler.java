package com.quanero;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler that redraws the editor every 500 ms while its cursor is visible.
 * Keeps a weak reference to the editor to avoid leaking it.
 */
final class CursorBlinkHandler extends Handler implements Runnable {
    private WeakReference editorRef;

    public CursorBlinkHandler(TextSelectionView editor) {
        editorRef = new WeakReference(editor);
    }

    @Override
    public final void run() {
        TextSelectionView editor = (TextSelectionView) editorRef.get();
        // Once the editor is garbage collected, the loop stops without rescheduling.
        if (editor == null) return;

        // Removes any pending post of itself first, so repeated calls keep a single scheduled
        // redraw.
        removeCallbacks(this);
        // The loop ends when the cursor is hidden and restarts only when posted again.
        if (editor.isCursorVisible()) {
            editor.invalidate();
            postDelayed(this, 500);
        }
    }
}
