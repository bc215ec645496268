/*
 * On long click, calls showHelp on the owning KeypadFragment with the view captured at
 * construction rather than the clicked view, then returns true so the press is consumed.
 */
package com.garletro;

import android.view.View;

final class ButtonLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    ButtonLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        ButtonLongClickListener.this.owner.showHelp(ButtonLongClickListener.this.view);
        return true;
    }
}
