/*
 * Consumes a long click by returning true after asking the owning KeypadFragment to showHelp for
 * the view captured at construction; the clicked view is unused.
 */
package com.garletro;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    ItemLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        ItemLongClickListener.this.owner.showHelp(ItemLongClickListener.this.view);
        return true;
    }
}
