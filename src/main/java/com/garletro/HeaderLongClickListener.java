/*
 * On long click, asks the owning KeypadFragment to showHelp for the view given at construction,
 * not the clicked one, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class HeaderLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    HeaderLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        HeaderLongClickListener.this.owner.showHelp(HeaderLongClickListener.this.view);
        return true;
    }
}
