package com.garrivia;

import android.view.View;

final class StepBackClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    StepBackClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Output.animTask.stepBack();
        Output.instance.updateView();
        if (Output.animTask.forwardSteps <= 0) {
            IntFuncActivity.redoButton.setEnabled(false);
            Output.secondButtonEnabled = false;
        }
        IntFuncActivity.undoButton.setEnabled(true);
        Output.plotReady = true;
    }
}
