package com.garrivia;

import android.view.View;

final class LongClickListener implements View.OnLongClickListener {

    final KeypadView owner;

    LongClickListener(KeypadView keypadView) {
        owner = keypadView;
    }

    public final boolean onLongClick(View view) {
        App.MolarView.instance.startWorker();
        // Returning false leaves the long press unconsumed, so the view's click handling still
        // runs.
        return false;
    }

}
