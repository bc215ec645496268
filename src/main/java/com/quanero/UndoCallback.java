/*
 * Finishes an undo for UndoManager: on success, the command moves to the redo stack, busy is
 * cleared and the listener is notified.
 */
package com.quanero;

import com.garrivia.R;

final class UndoCallback implements CommandCallback {
    final EditCommand command;
    final UndoManager manager;

    UndoCallback(UndoManager manager, EditCommand command) {
        this.manager = manager;
        this.command = command;
    }

    @Override
    public final void onComplete() {
        this.manager.redoStack.push(this.command);
        this.manager.busy = false;
        this.manager.notifyListener();
    }

    @Override
    public final void onError(Throwable e) {
        AppUtils.showError(this.manager.editor.getContext(), R.string.operation_failed, e, true);
        this.manager.undoStack.push(this.command);
        this.manager.busy = false;
    }
}
