/*
 * One replacement at an offset, recorded as removed and inserted text. apply swaps the removed
 * text for the inserted text, and undo swaps it back. mergeWith folds consecutive single-character
 * typing or backspacing into one action so they undo together. Both report through the callback; a
 * missing editor text still counts as success.
 */
package com.valtevan;

 public final class TextEditAction extends EditAction
{
  private String insertedText;
  private int offset;
  private String removedText;
  
  public TextEditAction(final int offset, final String removedText, final String insertedText)
  {
    this.offset = offset;
    this.removedText = removedText;
    this.insertedText = insertedText;
  }
  
  @Override
  final void apply(final EditorView editorView, final ActionCallback actionCallback)
  {
    try
    {
      final LineSpannableText text = editorView.getText();
      if(text != null)
      {
        // Replaces [offset, offset + removedText.length) with insertedText; undo replaces the
        // mirrored range [offset, offset + insertedText.length).
        text.replace(this.offset, this.offset + this.removedText.length(), this.insertedText, 0, this.insertedText.length());
      }
      actionCallback.onSuccess();
    }
    catch(Throwable t)
    {
      actionCallback.onError(t);
    }
  }
  
  @Override
  public final boolean mergeWith(final EditAction action)
  {
    boolean merged = false;
    if(action instanceof TextEditAction)
    {
      final TextEditAction textEditAction = (TextEditAction)action;
      // Backspace case: the new action deletes the one character just before this pure deletion.
      // For example, this action removed "c" at 2 and the next removes "b" at 1, giving offset 1
      // and "bc".
      if(textEditAction.insertedText.length() == 0 && textEditAction.removedText.length() == 1)
      {
        if(this.insertedText.length() == 0 && this.offset - textEditAction.offset == 1)
        {
          this.offset = textEditAction.offset;
          this.removedText = new StringBuilder(String.valueOf(textEditAction.removedText)).append(this.removedText).toString();
          merged = true;
        }
      }
      else if(textEditAction.insertedText.length() == 1 && textEditAction.removedText.length() == 0 && this.removedText.length() == 0 && textEditAction.offset == this.offset + this.insertedText.length())
      {
        this.insertedText = new StringBuilder(String.valueOf(this.insertedText)).append(textEditAction.insertedText).toString();
        merged = true;
      }
    }
    return merged;
  }
  
  @Override
  final void undo(final EditorView editorView, final ActionCallback actionCallback)
  {
    try
    {
      final LineSpannableText text = editorView.getText();
      if(text != null)
      {
        text.replace(this.offset, this.offset + this.insertedText.length(), this.removedText, 0, this.removedText.length());
      }
      actionCallback.onSuccess();
    }
    catch(Throwable t)
    {
      actionCallback.onError(t);
    }
  }
}
