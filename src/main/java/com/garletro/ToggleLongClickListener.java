/*
 * On long click, calls showHelp on the owning KeypadFragment with the view stored at construction
 * rather than the clicked view, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class ToggleLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    ToggleLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        ToggleLongClickListener.this.owner.showHelp(ToggleLongClickListener.this.view);
        return true;
    }
}
