/*
 * Long-press handler that forwards its stored view to the owner's showHelp and returns true,
 * marking the long-press as consumed.
 */
package com.quanero;

import android.view.View;

final class RootsHelpListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    RootsHelpListener(KeypadFragment fragment, View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.owner.showHelp(this.view);
        return true;
    }
}
