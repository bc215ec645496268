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
        // Each redo moves one step from position to count, e.g. position 2, count 3 becomes 1, 4.
        if (MolarView.calcTask.position > 0) {
            MolarView.calcTask.count = 1 + MolarView.calcTask.count;
            MolarView.calcTask.position = -1 + MolarView.calcTask.position;
            MolarView.promptHelper.advance();
            MolarView.promptHelper.restore();
        }
        MolarView.instance.drawHighlight();
        // At position 0 nothing is left to redo.
        if (MolarView.calcTask.position <= 0) {
        	molc.redoButton.setEnabled(false);
            MolarView.secondEnabled = false;
        }
        molc.undoButton.setEnabled(true);
        MolarView.firstEnabled = true;
    }
}
