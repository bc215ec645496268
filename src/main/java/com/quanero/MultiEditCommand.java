/*
 * Command holding a list of text replacements that are applied together as one undo step. execute
 * starts ApplyEditsTask and undo starts ApplyAdjustedEditsTask on TaskExecutors.instance, and the
 * callback fires when the task finishes. Without editor text, onError is called at once and no
 * task starts.
 */
package com.quanero;

import java.util.List;

public final class MultiEditCommand extends EditCommand {
    /**
     * Starts are positions in the text before any edit, and both tasks expect the list ordered by
     * start with no overlaps.
     */
    public final List<MatchReplacement> edits;

    public MultiEditCommand(List<MatchReplacement> edits) {
        this.edits = edits;
    }

    @Override
    final void execute(EditorView editor, CommandCallback callback) {
        EditorText text = editor.getText();
        if (text == null) {
            callback.onError(new IllegalArgumentException("Editor text can not be empty."));
        } else {
            new ApplyEditsTask(this, editor.getContext(), text, callback).
                    executeOnExecutor(TaskExecutors.instance, new Void[0]);
        }
    }

    @Override
    final void undo(EditorView editor, CommandCallback callback) {
        EditorText text = editor.getText();
        if (text == null) {
            callback.onError(new IllegalArgumentException("Editor text can not be empty."));
        } else {
            new ApplyAdjustedEditsTask(this, editor.getContext(), text, callback).
                    executeOnExecutor(TaskExecutors.instance, new Void[0]);
        }
    }
}
