/*
 * Long-press handler that shows help through ViewHoldHandler for its captured view and returns
 * true so the long click is consumed.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerSixteen implements View.OnLongClickListener {
    
    LongPressListenerSixteen(ViewHoldHandler owner, View view) {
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
