/*
 * An undoable edit made of a list of MatchReplacement edits. apply swaps each oldText for newText
 * and undo puts the oldText back, each through a background task that reports to the callback. The
 * list is kept as given and read in order by both tasks.
 */
package com.garletro;

import java.util.List;

public final class MultiEditAction extends TextAction {
    public final List edits;


    public MultiEditAction(List matches) {
        edits = matches;
    }

    @Override
    final void apply(Editor editor, CompletionCallback callback) {
        CodeEditorText text = editor.getText();
        // With no text, the callback gets an error at once and no task is started.
        if (text == null) {
            callback.onError(new IllegalArgumentException("Editor text can not be empty."));
            return;
        }
        new ApplyEditsTask(this, editor.getContext(), text, callback).executeOnExecutor(LowPriorityExecutor.instance);
    }

    @Override
    final void undo(Editor editor, CompletionCallback callback) {
        CodeEditorText text = editor.getText();
        if (text == null) {
            callback.onError(new IllegalArgumentException("Editor text can not be empty."));
            return;
        }
        new ApplyEditsReverseTask(this, editor.getContext(), text, callback).executeOnExecutor(LowPriorityExecutor.instance);
    }
}
