/*
 * Finishes UndoManager.undo after it reapplies an action: success moves the action onto undoStack
 * and notifies the listener, failure shows an error and returns it to redoStack; both clear busy.
 */
package com.garletro;

import com.garrivia.R;

final class UndoCallback implements CompletionCallback {
    final UndoManager manager;
    final TextAction command;

    UndoCallback(UndoManager manager, TextAction command) {
        this.manager = manager;
        this.command = command;
    }

    @Override
    public final void onSuccess() {
        manager.undoStack.push(command);
        manager.busy = false;
        manager.notifyListener();
    }

    @Override
    public final void onError(Throwable error) {
        AppUtils.showError(manager.editor.getContext(), R.string.operation_failed, error, true);
        manager.redoStack.push(command);
        manager.busy = false;
    }
}
