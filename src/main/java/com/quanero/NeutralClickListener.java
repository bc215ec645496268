/*
 * Dialog button listener with an empty click handler. The button does no more than the dialog's
 * own handling.
 */
package com.quanero;

import android.content.DialogInterface;

final class NeutralClickListener implements DialogInterface.OnClickListener {
    final Callback owner;

    NeutralClickListener(Callback c) {
        this.owner = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
