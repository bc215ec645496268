/*
 * Menu action with the open label and its light and dark icons. Executing it only shows a long
 * toast with a fixed message.
 */
package com.valtevan;

import android.widget.Toast;

import com.garrivia.R;

final class OpenMenuItem extends MenuAction {
    final FileMenuProvider parent;
    txte activity;

    OpenMenuItem(FileMenuProvider parent, txte activity) {
        super(activity, R.string.open, R.drawable.l_open, R.drawable.d_open);
        this.parent = parent;
        this.activity = activity;
    }

    @Override public final void execute() {
        Toast.makeText(txte.appContext, "Please buy the full version", Toast.LENGTH_LONG).show();
    }
}
