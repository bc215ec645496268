/*
 * Dialog click listener that keeps a HistoryFragment reference but ignores both the dialog and the
 * button index in onClick.
 */
package com.garletro;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final HistoryFragment owner;

    EmptyDialogClickListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
