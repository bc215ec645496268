package com.garletro;

/**
 * Clears the vertical highlight only if it is still DEFAULT, so a PRESSED state set meanwhile
 * survives.
 */
public final class SelectionResetTask implements Runnable {
    /**
     * Reference to the parent editor.
     */
    final Editor editor;

    /**
     * Constructor.
     *
     * @param editor {@link Editor}
     */
    public SelectionResetTask(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (editor.verticalState == HighlightState.DEFAULT) {
            editor.verticalState = HighlightState.NONE;
            editor.invalidate();
        }
    }
}
