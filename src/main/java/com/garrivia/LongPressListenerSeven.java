/*
 * Long-press handler that calls showHelp on its owner with the view it was built with and returns
 * true to consume the event.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerSeven implements View.OnLongClickListener {
    
    LongPressListenerSeven(ViewHoldHandler owner, View view) {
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
