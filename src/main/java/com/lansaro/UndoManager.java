/*
 * Records editor actions on an undo stack and moves them one at a time to a redo stack and back,
 * through callbacks that finish each move. It compares the undo stack's size with the size at the
 * last save to report unsaved changes.
 */
package com.lansaro;

import java.util.Stack;

public final class UndoManager {
    public Stack<EditAction> redoStack;
    public Stack<EditAction> undoStack;
    public final CodeEditorView editor;
    ChangeListener listener;
    // Undo stack size at the last save; -1 when the content is marked unsaved
    int savedDepth;
    /**
     * True from the start of an undo or redo until its callback runs; execute ignores actions
     * meanwhile, so they are not recorded.
     */
    public boolean busy = false;

    public UndoManager(CodeEditorView editor) {
        this.editor = editor;
        this.redoStack = new Stack<>();
        this.undoStack = new Stack<>();
        this.savedDepth = 0;
    }

    public final void undo() {
        if (canUndo()) {
            busy = true;
            EditAction action = undoStack.pop();
            action.applyEditsWithOffsets(editor, new UndoCallback(this, action));
        }
    }

    public final boolean isModified() {
        return undoStack.size() != savedDepth;
    }

    public final void markUnsaved() {
        savedDepth = -1;
        notifyChanged();
    }

    public final void markSaved() {
        savedDepth = undoStack.size();
        notifyChanged();
    }

    public final boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public final boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public final void execute(EditAction action) {
        if (!busy) {
            // A saved depth above the current size means the save was undone past; a new edit
            // makes that state unreachable, so the content becomes unsaved.
            if (savedDepth > undoStack.size()) {
                savedDepth = -1;
            }
            // No merge happens right after a save: saved at 3, a typed character is pushed as the
            // fourth entry, and later characters merge into it.
            if (!undoStack.isEmpty() && isModified()) {
                if (!undoStack.peek().canMerge(action)) {
                    undoStack.push(action);
                }
            } else {
                undoStack.push(action);
            }
            redoStack.clear();
            notifyChanged();
        }
    }

    /** Forgets the edits of both stacks; the content counts as saved. */
    public final void clear() {
        undoStack.clear();
        redoStack.clear();
        savedDepth = 0;
        notifyChanged();
    }

    public final void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public final void redo() {
        if (canRedo()) {
            busy = true;
            EditAction action = redoStack.pop();
            action.applyEdits(editor, new RedoCallback(this, action));
        }
    }
}
