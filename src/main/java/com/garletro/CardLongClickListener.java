/*
 * Consumes a long click by returning true after asking the owning KeypadFragment to showHelp for
 * the stored view; the clicked view passed by the framework is unused.
 */
package com.garletro;

import android.view.View;

final class CardLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    CardLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        CardLongClickListener.this.owner.showHelp(CardLongClickListener.this.view);
        return true;
    }
}
