/*
 * On long click, asks the owning KeypadFragment to showHelp for the view given at construction,
 * not the clicked one, and returns true to consume the press.
 */
package com.garletro;

import android.view.View;

final class ResultLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    ResultLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        ResultLongClickListener.this.owner.showHelp(ResultLongClickListener.this.view);
        return true;
    }
}
