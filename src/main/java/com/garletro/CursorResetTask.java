package com.garletro;

/**
 * Clears the horizontal highlight only if it is still DEFAULT, so a PRESSED state set meanwhile
 * survives.
 */
public final class CursorResetTask implements Runnable {
    /**
     * Reference to the parent editor.
     */
    final Editor editor;

    /**
     * Constructor.
     *
     * @param editor {@link Editor}
     */
    public CursorResetTask(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (editor.horizontalState == HighlightState.DEFAULT) {
            editor.horizontalState = HighlightState.NONE;
            editor.invalidate();
        }
    }
}
