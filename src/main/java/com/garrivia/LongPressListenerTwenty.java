/*
 * On every long click, forwards the stored view to ViewHoldHandler.showHelp; returning true marks
 * the long click as handled.
 */
package com.garrivia;

import android.view.View;

final class LongPressListenerTwenty implements View.OnLongClickListener {
    
    LongPressListenerTwenty(ViewHoldHandler owner, View view) {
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
