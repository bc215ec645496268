/*
 * On a long press, asks the owning KeypadFragment to show help for the view given at construction
 * and consumes the event.
 */
package com.garnetix;

import android.view.View;

final class LongClickDelegate01 implements View.OnLongClickListener {
    LongClickDelegate01(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        owner.showHelp(this.view);
        return true;
    }

    private final View view;
    final KeypadFragment owner;
}
