/*
 * Logs a debug line, then calls showHelp on the owning KeypadFragment with the view stored at
 * construction, and returns true to consume the long press.
 */
package com.quanero;

import android.util.Log;
import android.view.View;

final class LogLongClickForwarder implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    LogLongClickForwarder(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public final boolean onLongClick(View clicked) {
		Log.d("hold", "oui oui");
		owner.showHelp(view);
        return true;
    }
}
