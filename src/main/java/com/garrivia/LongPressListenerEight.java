/*
 * Long-press handler: asks the owning ViewHoldHandler to show help for the view given at
 * construction, and returns true to consume the event.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerEight implements View.OnLongClickListener {
    
    LongPressListenerEight(ViewHoldHandler owner, View view) {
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
