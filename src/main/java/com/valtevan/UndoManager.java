/*
 * Keeps the editor's edit history and tracks whether the text differs from its last saved state.
 * perform records an action, merging it into the previous one where allowed, and discards undone
 * actions. undo and redo pop an action and run it asynchronously, leaving RedoCallback or
 * UndoCallback to push it onto the other stack, clear busy and notify.
 */
package com.valtevan;

import java.util.Stack;

/**
 * perform pushes onto redoStack, the applied history. undo() reverses its top action, and redo()
 * re-applies the top of undoStack.
 */
public final class UndoManager
{
  ChangeListener changeListener;
  public final EditorView editor;
  public Stack undoStack;
  public Stack redoStack;
  /**
   * Set while an undo or redo runs; perform ignores new actions until a callback clears it.
   */
  public boolean busy;
  /**
   * Size of the applied stack at the last save, or -1 once that state is unreachable. Example:
   * save at size 3, undo to 2, then perform sets -1, so isDirty stays true.
   */
  int savedIndex;
  
  public UndoManager(final EditorView editor)
  {
    this.undoStack = new Stack<EditAction>();
    this.redoStack = new Stack<EditAction>();
    this.savedIndex = 0;
    this.busy = false;
    this.editor = editor;
  }
  
  public final boolean canUndo()
  {
    return !this.redoStack.isEmpty();
  }
  
  public final boolean canRedo()
  {
    return !this.undoStack.isEmpty();
  }
  
  public final boolean isDirty()
  {
    return this.redoStack.size() != this.savedIndex;
  }
  
  public final void markSaved()
  {
    this.savedIndex = this.redoStack.size();
    this.notifyChanged();
  }
  
  public final void notifyChanged()
  {
    if(this.changeListener != null)
    {
      this.changeListener.onChanged();
    }
  }
  
  public final void perform(final EditAction editAction)
  {
    if(!this.busy)
    {
      // A saved state that lies in the undone actions is lost once they are dropped.
      if(this.savedIndex > this.redoStack.size())
      {
        this.savedIndex = -1;
      }
      // Right after a save the new action is pushed instead of merged, so the saved action stays
      // intact and savedIndex stays accurate.
      if(this.redoStack.isEmpty() || !this.isDirty())
      {
        this.redoStack.push(editAction);
      }
      else if(!((EditAction)this.redoStack.peek()).mergeWith(editAction))
      {
        this.redoStack.push(editAction);
      }
      this.undoStack.clear();
      this.notifyChanged();
    }
  }
  
  public final void undo()
  {
    if(this.canUndo())
    {
      this.busy = true;
      // Popped before the asynchronous work starts; RedoCallback pushes it back onto redoStack if
      // the undo fails.
      final EditAction editAction = (EditAction)this.redoStack.pop();
      editAction.undo(this.editor, new RedoCallback(this, editAction));
    }
  }
  
  public final void redo()
  {
    if(this.canRedo())
    {
      this.busy = true;
      final EditAction editAction = (EditAction)this.undoStack.pop();
      editAction.apply(this.editor, new UndoCallback(this, editAction));
    }
  }
}
