package com.quanero;

/**
 * Resets the horizontal scroll state from DEFAULT to NONE and redraws the editor.
 */
public final class ResetSecondStateTask implements Runnable {
    final EditorView editor;

    public ResetSecondStateTask(EditorView editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        // Only DEFAULT is cleared, so a PRESSED state set after this task was posted stays as it
        // is.
        if (editor.horizontalScrollState == PressState.DEFAULT) {
            editor.horizontalScrollState = PressState.NONE;
            editor.invalidate();
        }
    }
}
