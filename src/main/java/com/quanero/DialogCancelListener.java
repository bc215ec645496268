/*
 * Dialog cancel listener that keeps a callback owner; its onCancel is empty, so cancelling does
 * nothing here.
 */
package com.quanero;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final Callback owner;

    DialogCancelListener(Callback owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
