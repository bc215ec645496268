/*
 * On long click, calls showHelp on the owning KeypadFragment with the view stored at construction
 * rather than the clicked view, and returns true so the press is consumed.
 */
package com.garletro;

import android.view.View;

final class LabelLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    LabelLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        LabelLongClickListener.this.owner.showHelp(LabelLongClickListener.this.view);
        return true;
    }
}
