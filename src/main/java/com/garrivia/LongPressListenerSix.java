/*
 * Long-press handler: passes the constructor's view, not the callback argument, to the owner's
 * showHelp and consumes the event.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerSix implements View.OnLongClickListener {
    
    LongPressListenerSix(ViewHoldHandler owner, View view) {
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
