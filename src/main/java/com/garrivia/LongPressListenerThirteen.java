/*
 * Long-press handler: asks ViewHoldHandler to show help for the view it was built with; returning
 * true stops further handling.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerThirteen implements View.OnLongClickListener {
    
    LongPressListenerThirteen(ViewHoldHandler owner, View view) {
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
