/*
 * Base class for undoable edits. execute and undo report completion through the callback, and by
 * default mergeWith refuses to merge.
 */
package com.garnetix;

abstract class EditCommand {

  public boolean mergeWith(EditCommand that) {
    return false;
  }

  abstract void execute(EditorView editorView, TaskCallback callback);

  abstract void undo(EditorView editorView, TaskCallback callback);
}
