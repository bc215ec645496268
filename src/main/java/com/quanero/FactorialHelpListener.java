/*
 * Long-press handler that shows the owner's help dialog for the view it was built with and returns
 * true to consume the press.
 */
package com.quanero;

import android.view.View;

final class FactorialHelpListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    FactorialHelpListener(KeypadFragment fragment, View view) {
        this.owner = fragment;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.owner.showHelp(this.view);
        return true;
    }
}
