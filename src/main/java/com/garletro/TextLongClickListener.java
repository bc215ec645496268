/*
 * On long click, calls showHelp on the owning KeypadFragment with the view stored at construction,
 * ignoring the clicked view, and returns true so the press is consumed.
 */
package com.garletro;

import android.view.View;

final class TextLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    TextLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        TextLongClickListener.this.owner.showHelp(TextLongClickListener.this.view);
        return true;
    }
}
