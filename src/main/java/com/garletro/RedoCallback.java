/*
 * Finishes UndoManager.redo after it reverts an action: success moves the action onto redoStack
 * and notifies the listener, failure shows an error and returns it to undoStack; both clear busy.
 */
package com.garletro;

import com.garrivia.R;

final class RedoCallback implements CompletionCallback {
    final UndoManager manager;
    final TextAction command;

    RedoCallback(UndoManager manager, TextAction command) {
        this.manager = manager;
        this.command = command;
    }

    @Override
    public final void onSuccess() {
        manager.redoStack.push(command);
        manager.busy = false;
        manager.notifyListener();
    }

    @Override
    public final void onError(Throwable error) {
        AppUtils.showError(manager.editor.getContext(), R.string.operation_failed, error, true);
        manager.undoStack.push(command);
        manager.busy = false;
    }
}
