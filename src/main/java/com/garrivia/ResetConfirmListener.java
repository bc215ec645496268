/*
 * Positive-button handler of the reset dialog. It enables undo and disables redo, on both the molc
 * buttons and MolarView's matching flags, then pushes onto MolarView.history and redraws.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.view.MolarView;

final class ResetConfirmListener
implements DialogInterface.OnClickListener {
    final ResetClickListener parent;

    ResetConfirmListener(ResetClickListener resetOnClickListener) {
        this.parent = resetOnClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    	molc.undoButton.setEnabled(true);
    	molc.redoButton.setEnabled(false);
        MolarView.firstEnabled = true;
        MolarView.secondEnabled = false;
        MolarView.history.push();
        MolarView.instance.redraw();
    }
}
