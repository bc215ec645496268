/*
 * Keeps the edit history of one Editor as two stacks of TextAction and tracks whether the text
 * differs from its last save. execute records a new action, possibly merging it into the top one;
 * undo pops redoStack and reapplies that action, redo pops undoStack and reverts it, and the
 * matching callback finishes the stack move while busy blocks execute. execute, the save markers,
 * clearHistory and successful callbacks notify the ChangeListener when one is set.
 */
package com.garletro;

import java.util.Stack;

public final class UndoManager {
    public Stack<TextAction> redoStack = new Stack<TextAction>();
    public Stack<TextAction> undoStack = new Stack<TextAction>();

    /**
     * undoStack size at the last save; -1 matches no size, so isModified stays true.
     */
    int savedIndex = 0;

    public boolean busy = false;

    ChangeListener listener;

    public final Editor editor;

    public UndoManager(Editor editor) {
        this.editor = editor;
    }

    public final void execute(TextAction command) {
        if (!busy) {
            // A saved state that lies in the redo history is lost once the redo history is cleared.
            if (savedIndex > undoStack.size()) {
                savedIndex = -1;
            }
            // When undoStack size equals savedIndex a new entry is pushed instead, so the saved
            // position keeps its own entry.
            if (!undoStack.isEmpty() && isModified()) {
                TextAction c = undoStack.peek();
                if (!c.canMerge(command)) undoStack.push(command);
            } else {
                undoStack.push(command);
            }

            redoStack.clear();

            notifyListener();
        }
    }

    public final boolean isModified() {
        return undoStack.size() != savedIndex;
    }

    public final void markSaved() {
        savedIndex = undoStack.size();
        notifyListener();
    }

    public final void markUnsaved() {
        savedIndex = -1;
        notifyListener();
    }

    /** Forgets the undo and redo history; the text as it stands counts as saved. */
    public final void clearHistory() {
        undoStack.clear();
        redoStack.clear();
        savedIndex = 0;
        notifyListener();
    }

    public final void undo() {
        if (!canUndo()) return;

        busy = true;

        final TextAction command = redoStack.pop();
        command.apply(editor, new UndoCallback(this, command));
    }

    public final void notifyListener() {
        if (null != listener) listener.onChange();
    }

    public final void redo() {
        if (!canRedo()) return;

        busy = true;

        final TextAction command = undoStack.pop();
        command.undo(editor, new RedoCallback(this, command));
    }

    public final boolean canUndo() {
        return !redoStack.isEmpty();
    }

    public final boolean canRedo() {
        return !undoStack.isEmpty();
    }
}
