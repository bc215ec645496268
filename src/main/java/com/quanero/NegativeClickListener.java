/*
 * Dialog button listener that calls onClose on its Callback when clicked. With a null Callback,
 * the click does nothing.
 */
package com.quanero;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final Callback owner;

    NegativeClickListener(Callback c) {
        this.owner = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner != null) {
            this.owner.onClose();
        }
    }
}
