/*
 * Consumes a long click by returning true after asking the owning KeypadFragment to showHelp for
 * the stored view; the clicked view argument goes unused.
 */
package com.garletro;

import android.view.View;

final class GridLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    GridLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        GridLongClickListener.this.owner.showHelp(GridLongClickListener.this.view);
        return true;
    }
}
