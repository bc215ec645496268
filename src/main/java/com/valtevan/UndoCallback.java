package com.valtevan;

import com.garrivia.R;

/**
 * Finishes UndoManager.redo(). Success puts the re-applied action back on redoStack, failure
 * returns it to undoStack, and busy clears either way.
 */
final class UndoCallback implements ActionCallback
{
  final UndoManager undoManager;
  final EditAction action;
  
  UndoCallback(final UndoManager undoManager, final EditAction action)
  {
    this.undoManager = undoManager;
    this.action = action;
  }
  
  @Override
public final void onError(final Throwable t)
  {
    AppUtils.a(undoManager.editor.getContext(), R.string.operation_failed, t, true);
    undoManager.undoStack.push(this.action);
    undoManager.busy = false;
  }
  
  @Override
public final void onSuccess()
  {
    undoManager.redoStack.push(this.action);
    undoManager.busy = false;
    undoManager.notifyChanged();
  }
}
