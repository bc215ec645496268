/*
 * Posted after a delay to hide the caret's middle handle and redraw the view.
 */
package com.valtevan;

final class HideHandlesTask implements Runnable {
    final SelectableTextView view;

    HideHandlesTask(SelectableTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showMiddleHandle = false;
        view.invalidate();
    }
}
