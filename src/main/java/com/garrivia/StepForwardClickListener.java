/*
 * Undoes one step through AppState2.undoManager and redraws the canvas frame, then updates the
 * undo and redo buttons along with their AppState2 flags.
 */
package com.garrivia;

import android.view.View;

final class StepForwardClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    StepForwardClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppState2.undoManager.undo();
        AppState2.instance.redrawCanvasFrame();
        // Undo is disabled once undoCount reaches zero or below; redo is re-enabled
        // unconditionally after an undo.
        if (AppState2.undoManager.undoCount <= 0) {
            IntFuncActivity.undoButton.setEnabled(false);
            AppState2.undoEnabled = false;
        }
        IntFuncActivity.redoButton.setEnabled(true);
        AppState2.redoEnabled = true;
    }
}
