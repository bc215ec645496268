/*
 * On long click, asks the owning KeypadFragment to showHelp for the view passed in at
 * construction, ignoring which view was clicked, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class KeyLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    KeyLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        KeyLongClickListener.this.owner.showHelp(KeyLongClickListener.this.view);
        return true;
    }
}
