/*
 * Completes an undo started by CommandHistory. On success, the command moves to the redo stack and
 * the listener is notified. On failure, an error is shown and the command returns to the undo
 * stack. Both paths clear busy so that later commands are accepted again.
 */
package com.garnetix;

import com.garrivia.R;

final class UndoCallback implements TaskCallback {
  final CommandHistory history;
  final EditCommand command;

  UndoCallback(CommandHistory history, EditCommand command) {
    this.history = history;
    this.command = command;
  }

  @Override
  public final void onError(Throwable throwable) {
    FileUtils.showError(this.history.editor.getContext(), R.string.operation_failed, throwable, true);
    this.history.undoStack.push(this.command);
    this.history.busy = false;
  }

  @Override
  public final void onSuccess() {
    this.history.redoStack.push(this.command);
    this.history.busy = false;
    this.history.notifyChanged();
  }
}
