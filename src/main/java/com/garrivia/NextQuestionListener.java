/*
 * Steps one entry back through MolarView's saved history: while entries remain it moves the
 * counters and restores the earlier snapshot, then redraws the highlight, disables undo when none
 * remain, and always enables redo.
 */
package com.garrivia;

import android.view.View;

import app.view.MolarView;

final class NextQuestionListener implements View.OnClickListener {
    final molc owner;

    NextQuestionListener(molc owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (MolarView.history.count > 0) {
            MolarView.history.count--;
            MolarView.history.position++;
            // Steps the index back one with wraparound; adding size keeps it non-negative, so with
            // size 20 an index of 0 becomes (0 - 1 + 20) % 20 = 19.
            MolarView.snapshots.index = (MolarView.snapshots.index - 1 + MolarView.snapshots.size) % MolarView.snapshots.size;
            MolarView.snapshots.restore();
        }
        MolarView.instance.drawHighlight();
        if (MolarView.history.count <= 0) {
            this.owner.undoButton.setEnabled(false);
            MolarView.firstEnabled = false;
        }
        this.owner.redoButton.setEnabled(true);
        MolarView.secondEnabled = true;
    }
}
