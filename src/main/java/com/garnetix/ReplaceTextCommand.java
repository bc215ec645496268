/*
 * A single text edit at an offset: execute replaces oldText with newText and undo reverses it.
 * Both act on the editor text synchronously before notifying the callback. mergeWith folds
 * successive keystrokes into one command, so a single undo removes a whole typed or deleted run.
 */
package com.garnetix;

public final class ReplaceTextCommand extends EditCommand {
  private int offset;
  private String oldText;
  private String newText;

  public ReplaceTextCommand(int offset, String oldText, String newText) {
    this.offset = offset;
    this.oldText = oldText;
    this.newText = newText;
  }

  @Override
  public final boolean mergeWith(EditCommand that) {
    boolean flag = false;
    if (!(that instanceof ReplaceTextCommand))
      return flag;
    ReplaceTextCommand replaceTextCommand = (ReplaceTextCommand) that;
    // Backspace case: both commands are pure deletions and the new one removes the character just
    // before this one's start. For example, deleting 'c' at 5 and then 'b' at 4 gives offset 4 and
    // oldText 'bc'.
    if (replaceTextCommand.newText.length() == 0 && replaceTextCommand.oldText.length() == 1) {
      if (this.newText.length() == 0 && this.offset - replaceTextCommand.offset == 1) {
        this.offset = replaceTextCommand.offset;
        this.oldText = new StringBuilder().append(replaceTextCommand.oldText).append(this.oldText).toString();
        return true;
      }
      return flag;
    }
    // Typing case: this command is a pure insertion and the new one inserts one character right at
    // its end. For example, 'ab' at 3 followed by 'c' at 5 becomes 'abc' at 3.
    if (replaceTextCommand.newText.length() == 1 && replaceTextCommand.oldText.length() == 0 && this.oldText.length() == 0 && replaceTextCommand.offset == this.offset + this.newText.length()) {
      this.newText = new StringBuilder().append(this.newText).append(replaceTextCommand.newText).toString();
      return true;
    }
    return flag;
  }

  @Override
  final void execute(EditorView editorView, TaskCallback callback) {
    try {
      EditableText editableText = editorView.getText();
      if (editableText != null)
        editableText.replace(offset, offset + oldText.length(), newText, 0, newText.length());
      callback.onSuccess();
    } catch (Throwable throwable) {
      callback.onError(throwable);
    }
  }

  @Override
  final void undo(EditorView editorView, TaskCallback callback) {
    try {
      EditableText editableText = editorView.getText();
      if (editableText != null)
        editableText.replace(offset, offset + newText.length(), oldText, 0, oldText.length());
      callback.onSuccess();
    } catch (Throwable throwable) {
      callback.onError(throwable);
    }
  }
}
