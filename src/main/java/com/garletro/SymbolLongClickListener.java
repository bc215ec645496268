/*
 * Consumes a long click by returning true after asking the owning KeypadFragment to showHelp for
 * the stored view; the clicked view argument goes unused.
 */
package com.garletro;

import android.view.View;

final class SymbolLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    SymbolLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        SymbolLongClickListener.this.owner.showHelp(SymbolLongClickListener.this.view);
        return true;
    }
}
