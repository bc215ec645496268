/*
 * Completes a redo started by UndoManager.redo, which has already popped the command: success
 * moves it to the undo stack and notifies the listener, while failure shows an error and returns
 * it to the redo stack. Both paths clear busy.
 */
package com.lansaro;

import com.garrivia.R;

/** Callback for a {@link UndoManager#redo() redo} operation. */
final class RedoCallback implements EditCallback {
	/** The edit manager. */
	final UndoManager manager;
	/** The command. */
	final EditAction command;

	RedoCallback(final UndoManager argManager, final EditAction argCommand) {
		super();
		this.manager = argManager;
		this.command = argCommand;
	}

	@Override
	public final void onSuccess() {
		this.manager.undoStack.push(this.command);
		this.manager.busy = false;
		this.manager.notifyChanged();
	}

	@Override
	public final void onError(final Throwable argError) {
		FileUtils.showError(this.manager.editor.getContext(), R.string.operation_failed, argError, true);
		this.manager.redoStack.push(this.command);
		this.manager.busy = false;
	}
}
