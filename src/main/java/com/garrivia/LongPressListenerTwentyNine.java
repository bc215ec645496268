/*
 * Long-press handler: passes the view given at construction to the owner's showHelp and returns
 * true to consume the event.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerTwentyNine implements View.OnLongClickListener {
    
    LongPressListenerTwentyNine(ViewHoldHandler owner, View view) {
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
