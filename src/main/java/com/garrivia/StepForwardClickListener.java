package com.garrivia;

import android.view.View;

final class StepForwardClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    StepForwardClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Output.animTask.stepForward();
        Output.instance.updateView();
        if (Output.animTask.backSteps <= 0) {
            IntFuncActivity.undoButton.setEnabled(false);
            Output.plotReady = false;
        }
        IntFuncActivity.redoButton.setEnabled(true);
        Output.secondButtonEnabled = true;
    }
}
