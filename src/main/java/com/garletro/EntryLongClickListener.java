/*
 * On long click, asks the owning KeypadFragment to showHelp for the view given at construction,
 * not the clicked one, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class EntryLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    EntryLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        EntryLongClickListener.this.owner.showHelp(EntryLongClickListener.this.view);
        return true;
    }
}
