/*
 * On long click, calls showHelp on the owning KeypadFragment with the view captured at
 * construction instead of the clicked view, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class FolderLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    FolderLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        FolderLongClickListener.this.owner.showHelp(FolderLongClickListener.this.view);
        return true;
    }
}
