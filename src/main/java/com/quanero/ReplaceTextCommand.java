/*
 * A single replacement at start that records both the removed and the inserted text, so it can be
 * applied and reversed directly on the editor text. Both directions run synchronously and call the
 * callback before returning; with no editor text, they complete without any change. mergeWith
 * folds runs of backspaces or typed characters into one command.
 */
package com.quanero;

public final class ReplaceTextCommand extends EditCommand {
    private String insertedText;
    private String removedText;
    private int start;

    public ReplaceTextCommand(int start, String removedText, String insertedText) {
        this.start = start;
        this.removedText = removedText;
        this.insertedText = insertedText;
    }

    @Override
    final void execute(EditorView editor, CommandCallback callback) {
        try {
            EditorText text = editor.getText();
            if (text != null) {
                text.replace(this.start, this.start + this.removedText.length(), this.insertedText, 0, this.insertedText.length());
            }
            callback.onComplete();
        } catch (Throwable e) {
            callback.onError(e);
        }
    }

    @Override
    public final boolean mergeWith(EditCommand command) {
        if (command instanceof ReplaceTextCommand) {
            ReplaceTextCommand cmd = (ReplaceTextCommand) command;
            // Backspace case: the incoming command deletes one char just before this deletion.
            // Example: this removed "c" at 5 and the new command removes "b" at 4, so this becomes
            // "bc" at 4. A forward delete at the same start doesn't merge.
            if (cmd.insertedText.length() == 0 && cmd.removedText.length() == 1) {
                if (this.insertedText.length() == 0 && this.start - cmd.start == 1) {
                    this.start = cmd.start;
                    this.removedText = cmd.removedText + this.removedText;
                    return true;
                }
            } else if (cmd.insertedText.length() == 1 && cmd.removedText.length() == 0 && this.removedText.length() == 0 && cmd.start == this.start + this.insertedText.length()) {
                this.insertedText += cmd.insertedText;
                return true;
            }
        }
        return false;
    }

    @Override
    final void undo(EditorView editor, CommandCallback callback) {
        try {
            EditorText text = editor.getText();
            if (text != null) {
                text.replace(this.start, this.start + this.insertedText.length(), this.removedText, 0, this.removedText.length());
            }
            callback.onComplete();
        } catch (Throwable e) {
            callback.onError(e);
        }
    }
}
