/*
 * Long-press handler: shows help through the owner for the view it was created with, and consumes
 * the event by returning true.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerTwentyEight implements View.OnLongClickListener {
    
    LongPressListenerTwentyEight(ViewHoldHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    final ViewHoldHandler owner;
    private final View view;
    
    @Override
    public final boolean onLongClick(View v) {
        owner.showHelp(view);
        return true;
    }
}
