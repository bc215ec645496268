/*
 * A Runnable that redraws a SelectionEditView every 500 ms while its cursor is visible. It holds
 * the view only weakly, so a pending post does not keep the view alive.
 */
package com.lansaro;

import android.os.Handler;

import java.lang.ref.WeakReference;

final class RedrawHandler extends Handler implements Runnable {
    private WeakReference viewRef;

    public RedrawHandler(SelectionEditView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void run() {
        SelectionEditView view = (SelectionEditView) this.viewRef.get();
        if (view != null) {
            // Queued copies of this runnable are removed before reposting, so repeated run calls
            // never stack up several redraw timers.
            removeCallbacks(this);
            if (view.isCursorVisible()) {
                view.invalidate();
                postDelayed(this, 500L);
            }
        }
    }
}
