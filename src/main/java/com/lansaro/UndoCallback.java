package com.lansaro;

import com.garrivia.R;

/** Callback for an {@link UndoManager#undo() undo} operation. */
final class UndoCallback implements EditCallback {
	/** The edit manager. */
	final UndoManager manager;
	/** The command. */
	final EditAction command;

	/**
	 * Constructor.
	 *
	 * @param argManager the manager
	 * @param argCommand the command
	 */
	UndoCallback(final UndoManager argManager, final EditAction argCommand) {
		super();
		this.manager = argManager;
		this.command = argCommand;
	}

	@Override
	public final void onSuccess() {
		// The undone action becomes redoable, and clearing busy lets execute record edits again.
		this.manager.redoStack.push(this.command);
		this.manager.busy = false;
		this.manager.notifyChanged();
	}

	@Override
	public final void onError(final Throwable argError) {
		FileUtils.showError(this.manager.editor.getContext(), R.string.operation_failed, argError, true);
		// The failed action returns to the undo stack so the undo can be retried. The stacks end
		// as before, so no notification is sent.
		this.manager.undoStack.push(this.command);
		this.manager.busy = false;
	}
}
