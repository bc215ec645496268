/*
 * Posted by updateCursorState to hide the caret handle after its timeout and redraw.
 */
package com.garletro;

final class HideHandleTask implements Runnable {

    final EditorView2 view;

    HideHandleTask(EditorView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.centerHandleShown = false;
        view.invalidate();
    }
}
