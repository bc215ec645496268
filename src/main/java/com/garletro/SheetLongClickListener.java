/*
 * On long click, calls showHelp on the owning KeypadFragment with the view captured at
 * construction instead of the clicked view, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class SheetLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    SheetLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        SheetLongClickListener.this.owner.showHelp(SheetLongClickListener.this.view);
        return true;
    }
}
