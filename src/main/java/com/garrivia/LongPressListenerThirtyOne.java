/*
 * On a long click, shows the owner's help for the view captured at construction and reports the
 * event as consumed.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerThirtyOne implements View.OnLongClickListener {
    
    LongPressListenerThirtyOne(ViewHoldHandler owner, View view) {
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
