package com.quanero;

/**
 * Resets the vertical scroll state from DEFAULT to NONE and redraws the editor.
 */
public final class ResetPressStateTask implements Runnable {
    final EditorView editor;

    public ResetPressStateTask(EditorView editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        // Only DEFAULT is cleared, so a PRESSED state set after this task was posted stays as it
        // is.
        if (editor.verticalScrollState == PressState.DEFAULT) {
            editor.verticalScrollState = PressState.NONE;
            editor.invalidate();
        }
    }
}
