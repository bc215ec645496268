/*
 * On long click, calls showHelp on the owning KeypadFragment with the view stored at construction,
 * ignoring the clicked view, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class IconLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    IconLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        IconLongClickListener.this.owner.showHelp(IconLongClickListener.this.view);
        return true;
    }
}
