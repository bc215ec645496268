/*
 * On a long press, writes a debug log line, then asks the owning KeypadFragment to show help for
 * the view given at construction.
 */
package com.garnetix;

import android.util.Log;
import android.view.View;

final class LoggingLongClickDelegate implements android.view.View.OnLongClickListener {

    LoggingLongClickDelegate(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        Log.d("hold", "oui oui");
        owner.showHelp(this.view);
        // Returning true consumes the long press.
        return true;
    }

    private final View view;
    final KeypadFragment owner;
}
