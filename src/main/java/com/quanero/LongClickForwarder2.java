/*
 * Passes a long press to the owning KeypadFragment's showHelp with the view stored at
 * construction, and consumes it by returning true.
 */
package com.quanero;

import android.view.View;

final class LongClickForwarder2 implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    LongClickForwarder2(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public final boolean onLongClick(View clicked) {
        owner.showHelp(view);
        return true;
    }
}
