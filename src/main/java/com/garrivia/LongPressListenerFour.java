/*
 * On a long click, calls showHelp on the owning ViewHoldHandler with the stored view and returns
 * true to consume the event.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerFour implements View.OnLongClickListener {
    
    LongPressListenerFour(ViewHoldHandler owner, View view) {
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
