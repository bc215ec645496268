/*
 * Consumes a long click by returning true after the owning KeypadFragment is asked to showHelp for
 * the view stored at construction; the clicked view is not used.
 */
package com.garletro;

import android.view.View;

final class FileLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    FileLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        FileLongClickListener.this.owner.showHelp(FileLongClickListener.this.view);
        return true;
    }
}
