/*
 * Redraws an editor every 500 ms while its caret is shown. The editor is held through a weak
 * reference, so a queued callback does not keep it reachable.
 */
package com.valtevan;

import android.os.Handler;

import java.lang.ref.WeakReference;

final class CursorBlinkHandler extends Handler implements Runnable {
    private WeakReference owner;

    public CursorBlinkHandler(SelectableTextView editor) {
        this.owner = new WeakReference(editor);
    }

    @Override
    public void run() {
        final SelectableTextView editor = (SelectableTextView) owner.get();
        if (editor != null) {
            // Dropping any queued copy first means repeated runs do not stack extra blink
            // callbacks.
            removeCallbacks(this);
            if (editor.isCaretShown()) {
                editor.invalidate();
                postDelayed(this, 500L);
            }
        }
    }
}
