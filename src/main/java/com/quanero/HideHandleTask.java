/*
 * Runnable that hides the view's cursor handle and redraws it when run.
 */
package com.quanero;

final class HideHandleTask implements Runnable {
    final TextSelectionView view;

    HideHandleTask(TextSelectionView view) {
        this.view = view;
    }


    @Override
    public void run() {
        view.handleVisible = false;
        view.invalidate();
    }
}
