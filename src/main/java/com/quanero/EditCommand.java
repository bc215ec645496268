/*
 * Base for undoable edits; by default mergeWith refuses, so each command stays a separate undo
 * step.
 */
package com.quanero;

abstract class EditCommand {
    abstract void execute(EditorView editorView, CommandCallback commandCallback);

    public boolean mergeWith(EditCommand other) {
        return false;
    }

    abstract void undo(EditorView editorView, CommandCallback commandCallback);
}
