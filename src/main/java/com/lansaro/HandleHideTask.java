/*
 * Runnable that hides the editor's middle handle and redraws it; posted after four seconds.
 */
package com.lansaro;

final class HandleHideTask implements Runnable {

    final SelectionEditView view;

    HandleHideTask(final SelectionEditView editor) {
        this.view = editor;
    }

    @Override
    public void run() {
        view.middleHandleVisible = false;
        view.invalidate();
    }
}
