/*
 * Steps forward through MolarView's shared history on click. While position is above 0, it lowers
 * position by one, raises count by one, then advances and restores the snapshots. It redraws the
 * highlight, disables redo once position reaches 0, and always enables undo.
 */
package com.garrivia;

import android.view.View;

import app.view.MolarView;

final class RedoClickListener
implements View.OnClickListener {
    final molc parent;

    RedoClickListener(molc parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        if (MolarView.history.position > 0) {
            MolarView.history.count = 1 + MolarView.history.count;
            MolarView.history.position = -1 + MolarView.history.position;
            MolarView.snapshots.advance();
            MolarView.snapshots.restore();
        }
        MolarView.instance.drawHighlight();
        if (MolarView.history.position <= 0) {
        	molc.redoButton.setEnabled(false);
            MolarView.secondEnabled = false;
        }
        molc.undoButton.setEnabled(true);
        MolarView.firstEnabled = true;
    }
}
