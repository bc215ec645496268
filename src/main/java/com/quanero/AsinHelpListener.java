/*
 * Long-press handler that passes its stored view to the owner's showHelp and returns true, so the
 * long-press counts as handled.
 */
package com.quanero;

import android.view.View;

final class AsinHelpListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    AsinHelpListener(KeypadFragment fragment, View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.owner.showHelp(this.view);
        return true;
    }
}
