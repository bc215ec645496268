/*
 * Undoable edit that replaces text at one offset: apply swaps oldText for newText and undo swaps
 * it back, each reporting to the callback. canMerge lets consecutive one-character deletions or
 * insertions fold into this command so they undo together.
 */
package com.garletro;

public final class ReplaceTextCommand extends TextAction {
    private int offset;
    private String oldText;
    private String newText;

    public ReplaceTextCommand(int offset, String oldText, String newText) {
        this.offset = offset;
        this.oldText = oldText;
        this.newText = newText;
    }

    @Override
    final void apply(Editor editor, CompletionCallback callback) {
        try {
            // With no buffer nothing is replaced, yet onSuccess is still called; any exception
            // from replace goes to onError instead.
            CodeEditorText buffer = editor.getText();
            if (null != buffer)
                buffer.replace(offset, offset + oldText.length(), newText, 0, newText.length());

            callback.onSuccess();
        } catch (Throwable error) {
            callback.onError(error);
        }
    }

    @Override
    public final boolean canMerge(TextAction c) {
        // A true result means this command has already absorbed c; false leaves it unchanged.
        boolean canMerge = false;

        if (c instanceof ReplaceTextCommand) {
            ReplaceTextCommand command = (ReplaceTextCommand) c;

            // Backspace case: this at offset 5 with "c" plus an incoming deletion at offset 4 with
            // "b" becomes offset 4 with "bc".
            if (command.newText.length() == 0 && command.oldText.length() == 1) {
                if (this.newText.length() == 0 && (this.offset - command.offset) == 1) {
                    this.offset = command.offset;
                    this.oldText = command.oldText + this.oldText;
                    canMerge = true;
                }
            } else if (command.newText.length() == 1 && command.oldText.length() == 0) {
                // Typing case: this at offset 2 with "ab" plus "c" inserted at offset 4 becomes
                // "abc".
                if (this.oldText.length() == 0 && command.offset == (this.offset + this.newText.length())) {
                    this.newText = this.newText + command.newText;
                    canMerge = true;
                }
            }
        }

        return canMerge;
    }

    @Override
    final void undo(Editor editor, CompletionCallback callback) {
        try {
            CodeEditorText buffer = editor.getText();
            if (null != buffer)
                buffer.replace(offset, offset + newText.length(), oldText, 0, oldText.length());

            callback.onSuccess();
        } catch (Throwable error) {
            callback.onError(error);
        }


    }
}
