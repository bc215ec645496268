/*
 * Undo and redo stacks of EditCommands for one editor, plus a saved-position marker that tells
 * whether the text is dirty. Commands run asynchronously. undo and redo pop a command and set
 * busy; the matching Undo or RedoCallback then moves the command to the other stack, or back on
 * failure, clears busy and notifies the listener.
 */
package com.garnetix;

import java.util.Stack;

public final class CommandHistory {
  ChangeListener listener;
  public final EditorView editor;
  public boolean busy = false;
  public Stack redoStack = new Stack();
  public Stack undoStack = new Stack();
  /**
   * Undo-stack depth at the last save. -1 means no saved state can be reached, so isDirty stays
   * true.
   */
  int savedIndex = 0;

  public CommandHistory(EditorView editorView) {
    this.editor = editorView;
  }

  public final void execute(EditCommand command) {
    // Commands that arrive while an undo or redo is in flight are dropped.
    if (!busy) {
      // A saved state that lies in the redo history is lost once the redo history is cleared.
      if (this.savedIndex > this.undoStack.size())
        this.savedIndex = -1;
      // Merging into the top command happens only while dirty, so the command that marks the saved
      // state is never widened by later typing.
      if (this.undoStack.isEmpty() || !isDirty())
        this.undoStack.push(command);
      else if (!((EditCommand) this.undoStack.peek()).mergeWith(command))
        this.undoStack.push(command);
      this.redoStack.clear();
      notifyChanged();
    }
  }

  public final boolean isDirty() {
    return this.undoStack.size() != this.savedIndex;
  }

  public final void markSaved() {
    this.savedIndex = this.undoStack.size();
    notifyChanged();
  }

  public final void markUnsaved() {
    this.savedIndex = -1;
    notifyChanged();
  }

  public final void redo() {
    if (canRedo()) {
      busy = true;
      EditCommand command = (EditCommand) this.redoStack.pop();
      command.execute(editor, new RedoCallback(this, command));
    }
  }

  public final void notifyChanged() {
    if (listener != null)
      listener.onChanged();
  }

  public final void undo() {
    if (canUndo()) {
      busy = true;
      EditCommand command = (EditCommand) this.undoStack.pop();
      command.undo(editor, new UndoCallback(this, command));
    }
  }

  public final boolean canRedo() {
    return !this.redoStack.isEmpty();
  }

  public final boolean canUndo() {
    return !this.undoStack.isEmpty();
  }
}
