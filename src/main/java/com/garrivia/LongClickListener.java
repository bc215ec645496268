/*
 * A long press on the keypad starts the worker of the shared MolarView instance, and the event is
 * not consumed.
 */
package com.garrivia;

import android.view.View;
import app.view.MolarView;

final class LongClickListener implements View.OnLongClickListener {

    final KeypadAdapter4 owner;

    LongClickListener(KeypadAdapter4 keypadView) {
        owner = keypadView;
    }

    public final boolean onLongClick(View view) {
        MolarView.instance.startWorker();
        return false;
    }

}
