/*
 * Undoable edit: apply and undo report through ActionCallback, and mergeWith refuses to merge
 * unless a subclass overrides it.
 */
package com.valtevan;

 abstract class EditAction
{
  abstract void apply(final EditorView view, final ActionCallback callback);
  
  public boolean mergeWith(final EditAction editAction)
  {
    return false;
  }
  
  abstract void undo(final EditorView view, final ActionCallback callback);
}
