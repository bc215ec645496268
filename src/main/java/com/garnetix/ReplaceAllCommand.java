/*
 * Undoable replace-all that holds a list of matches. execute starts ApplyReplacementsTask and undo
 * starts UndoReplacementsTask on ThreadPerTaskExecutor, and the task reports to the callback when
 * it finishes.
 */
package com.garnetix;

import java.util.List;

public final class ReplaceAllCommand extends EditCommand {
  /**
   * MatchReplacement objects in ascending start order with no overlaps. Their starts refer to the
   * text before replacement, and both tasks rely on this.
   */
  public final List replacements;
  
  public ReplaceAllCommand(List replacements) {
    this.replacements = replacements;
  }

  @Override
  final void execute(EditorView editorView, TaskCallback callback) {
    EditableText editableText = editorView.getText();
    // Without editor text, the callback fails immediately and no task is started.
    if (editableText == null)
      callback.onError(new IllegalArgumentException("Editor text can not be empty."));
    else
      new ApplyReplacementsTask(this, editorView.getContext(), editableText, callback).executeOnExecutor(ThreadPerTaskExecutor.instance, new Void[0]);
  }

  @Override
  final void undo(EditorView editorView, TaskCallback callback) {
    EditableText editableText = editorView.getText();
    // Undo also fails immediately when there is no text.
    if (editableText == null)
      callback.onError(new IllegalArgumentException("Editor text can not be empty."));
    else
      new UndoReplacementsTask(this, editorView.getContext(), editableText, callback).executeOnExecutor(ThreadPerTaskExecutor.instance, new Void[0]);
  }
}
