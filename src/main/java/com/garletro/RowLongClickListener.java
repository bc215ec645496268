/*
 * Consumes a long click by returning true after asking the owning KeypadFragment to showHelp for
 * the view stored at construction; the clicked view is unused.
 */
package com.garletro;

import android.view.View;

final class RowLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    RowLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        RowLongClickListener.this.owner.showHelp(RowLongClickListener.this.view);
        return true;
    }
}
