package com.garrivia;

import android.view.View;

final class StepBackClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    StepBackClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppState2.animTask.redo();
        AppState2.instance.redrawCanvasFrame();
        if (AppState2.animTask.redoCount <= 0) {
            IntFuncActivity.redoButton.setEnabled(false);
            AppState2.secondButtonEnabled = false;
        }
        IntFuncActivity.undoButton.setEnabled(true);
        AppState2.plotReady = true;
    }
}
