/*
 * Long-press handler that asks ViewHoldHandler to show help for its captured view; returning true
 * stops further handling of that long click.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerNine implements View.OnLongClickListener {
    
    LongPressListenerNine(ViewHoldHandler owner, View view) {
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
