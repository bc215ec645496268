/*
 * On a long press, starts MolarView's worker; returning false leaves the event unconsumed, so
 * other handling of the press can still run.
 */
package com.garrivia;

import android.view.View;

import app.view.MolarView;

final class ResetLongClickListener implements View.OnLongClickListener {
    final KeypadAdapter4 owner;

    ResetLongClickListener(KeypadAdapter4 owner) {
        this.owner = owner;
    }

    public final boolean onLongClick(View v) {
        MolarView.instance.startWorker();
        return false;
    }
}
