/*
 * Undoable edit made of many replacements applied in one pass. apply runs MultiReplaceTask and
 * undo runs MultiReplaceShiftTask on ThreadExecutor.executor, so the callback fires later from the
 * task's onResult. With no editor text, each reports an IllegalArgumentException at once and
 * starts nothing.
 */
package com.valtevan;

import java.util.List;

public final class MultiReplaceAction extends EditAction
{
  /**
   * Replacement objects that must be in ascending, non-overlapping offset order, because both
   * tasks copy the text left to right; otherwise substring throws and the callback receives that
   * error.
   */
  public final List changes;
  
  public MultiReplaceAction(final List changes)
  {
    this.changes = changes;
  }
  
  @Override
  final void apply(final EditorView view, final ActionCallback callback)
  {
    final LineSpannableText text = view.getText();
    if(text == null)
    {
      callback.onError(new IllegalArgumentException("Editor text can not be empty."));
      return;
    }
    new MultiReplaceTask(this, view.getContext(), text, callback).executeOnExecutor(ThreadExecutor.executor, new Void[0]);
  }
  
  @Override
  final void undo(final EditorView view, final ActionCallback callback)
  {
    final LineSpannableText text = view.getText();
    if(text == null)
    {
      callback.onError(new IllegalArgumentException("Editor text can not be empty."));
      return;
    }
    new MultiReplaceShiftTask(this, view.getContext(), text, callback).executeOnExecutor(ThreadExecutor.executor, new Void[0]);
  }
}
