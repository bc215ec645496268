/*
 * Keeps undo and redo stacks of EditCommands for one editor and tracks whether the text differs
 * from the last save. push records new commands, merging them into the top one while the text is
 * unsaved, and clears the redo stack. undo and redo pop a command and run it with a callback that
 * moves it to the other stack; busy stays set until that callback runs, and push drops commands
 * meanwhile.
 */
package com.quanero;

import java.util.Stack;

public final class UndoManager {
    public final EditorView editor;
    ChangeListener listener;
    public Stack<EditCommand> redoStack = new Stack<EditCommand>();
    public Stack<EditCommand> undoStack = new Stack<EditCommand>();
    /**
     * Undo stack size at the last save; -1 means that state can no longer be reached, so the text
     * reads as dirty.
     */
    int savedIndex = 0;
    public boolean busy = false;

    public UndoManager(EditorView editor) {
        this.editor = editor;
    }

    public final void push(EditCommand command) {
        if (!this.busy) {
            // A saved state that lies in the redo history is lost once the redo history is cleared.
            if (this.savedIndex > this.undoStack.size()) {
                this.savedIndex = -1;
            }
            // While clean, a new edit always starts its own command, so the saved boundary stays
            // intact: saved at 3, typing "a" pushes a 4th command, and typing "b" then merges into
            // it.
            if (this.undoStack.isEmpty() || !isDirty()) {
                this.undoStack.push(command);
            } else if (!this.undoStack.peek().mergeWith(command)) {
                this.undoStack.push(command);
            }
            this.redoStack.clear();
            notifyListener();
        }
    }

    /** Forgets the history; the text as it is counts as saved. */
    public final void clear() {
        this.undoStack.clear();
        this.redoStack.clear();
        this.savedIndex = 0;
        notifyListener();
    }

    public final boolean isDirty() {
        return this.undoStack.size() != this.savedIndex;
    }

    public final void markSaved() {
        this.savedIndex = this.undoStack.size();
        notifyListener();
    }

    public final void markUnsaved() {
        this.savedIndex = -1;
        notifyListener();
    }

    public final void redo() {
        if (canRedo()) {
            // The command is popped before it runs; its callback pushes it to the other stack, or
            // back here on failure.
            this.busy = true;
            final EditCommand command = this.redoStack.pop();
            command.execute(this.editor, new RedoCallback(this, command));
        }
    }

    public final void notifyListener() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    public final void undo() {
        if (canUndo()) {
            this.busy = true;
            final EditCommand command = this.undoStack.pop();
            command.undo(this.editor, new UndoCallback(this, command));
        }
    }

    public final boolean canRedo() {
        if (!this.redoStack.isEmpty()) {
            return true;
        }
        return false;
    }

    public final boolean canUndo() {
        if (!this.undoStack.isEmpty()) {
            return true;
        }
        return false;
    }
}
