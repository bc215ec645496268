/*
 * Long-press handler that writes a debug log entry tagged "hold", asks the owning ViewHoldHandler
 * to show help for its stored view, and consumes the event.
 */
package com.garrivia;

import android.util.Log;
import android.view.View;

final class LoggingLongPressListener implements View.OnLongClickListener {
    
    LoggingLongPressListener(ViewHoldHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    final ViewHoldHandler owner;
    private final View view;
    
    @Override
    public final boolean onLongClick(View v) {
        Log.d("hold","oui oui");
        owner.showHelp(view);
        return true;
    }
}
