/*
 * Base for undoable editor actions that run asynchronously and report through a
 * CompletionCallback; by default an action never merges with another.
 */
package com.garletro;

abstract class TextAction {
    abstract void apply(Editor editor, CompletionCallback callback);

    abstract void undo(Editor editor, CompletionCallback callback);

    public boolean canMerge(TextAction action) {
        return false;
    }

}
