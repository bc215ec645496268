package com.lansaro;

import android.content.DialogInterface;
import com.quanero.Callback;

/**
 * Cancel listener tied to an Callback. Cancelling does nothing.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final Callback handler;

    DialogCancelListener(Callback handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
