package com.valtevan;

import com.garrivia.R;

 /**
  * Finishes UndoManager.undo(). Success moves the reversed action to undoStack, failure puts it
  * back on redoStack, and busy clears either way.
  */
 final class RedoCallback implements ActionCallback
{
  final UndoManager undoManager;
  final EditAction action;
  
  RedoCallback(final UndoManager undoManager, final EditAction action)
  {
    this.undoManager = undoManager;
    this.action = action;
  }
  
  @Override
public final void onError(final Throwable t)
  {
    AppUtils.a(undoManager.editor.getContext(), R.string.operation_failed, t, true);
    undoManager.redoStack.push(this.action);
    undoManager.busy = false;
  }
  
  @Override
public final void onSuccess()
  {
    undoManager.undoStack.push(this.action);
    undoManager.busy = false;
    undoManager.notifyChanged();
  }
}
