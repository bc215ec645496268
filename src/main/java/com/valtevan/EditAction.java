package com.valtevan;

 abstract class EditAction
{
  abstract void apply(final EditorView p0, final ActionCallback p1);
  
  /**
   * Returns true when the later action was folded into this one; by default nothing merges.
   */
  public boolean mergeWith(final EditAction editAction)
  {
    return false;
  }
  
  abstract void undo(final EditorView p0, final ActionCallback p1);
}
