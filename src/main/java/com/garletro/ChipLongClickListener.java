/*
 * On long click, calls showHelp on the owning KeypadFragment with the view stored at construction,
 * ignoring the clicked view, and returns true so no further handling follows.
 */
package com.garletro;

import android.view.View;

final class ChipLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    ChipLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        ChipLongClickListener.this.owner.showHelp(ChipLongClickListener.this.view);
        return true;
    }
}
