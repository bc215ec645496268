/*
 * Redoes one step through AppState2.undoManager and redraws the canvas frame, then updates the
 * undo and redo buttons along with their AppState2 flags.
 */
package com.garrivia;

import android.view.View;

final class StepBackClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    StepBackClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppState2.undoManager.redo();
        AppState2.instance.redrawCanvasFrame();
        // Redo is disabled once redoCount reaches zero or below; undo is re-enabled
        // unconditionally after a redo.
        if (AppState2.undoManager.redoCount <= 0) {
            IntFuncActivity.redoButton.setEnabled(false);
            AppState2.redoEnabled = false;
        }
        IntFuncActivity.undoButton.setEnabled(true);
        AppState2.undoEnabled = true;
    }
}
