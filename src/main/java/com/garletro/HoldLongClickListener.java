/*
 * On long click, writes a debug log entry under the tag "hold", then asks the owning
 * KeypadFragment to showHelp for the view stored at construction and returns true, consuming the
 * press.
 */
package com.garletro;

import android.util.Log;
import android.view.View;

final class HoldLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    HoldLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        Log.d("hold", "oui oui");
        HoldLongClickListener.this.owner.showHelp(HoldLongClickListener.this.view);
        return true;
    }
}
