/*
 * Long-press handler that opens KeypadFragment.showHelp for the view given at construction and
 * returns true to consume the press.
 */
package com.quanero;

import android.view.View;

final class AcosHelpListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    AcosHelpListener(KeypadFragment fragment, View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.owner.showHelp(this.view);
        return true;
    }
}
