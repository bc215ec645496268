/*
 * Runs when the user confirms overwriting an existing file in Save As: it closes the name dialog
 * and saves under the typed name, which finishes the browser.
 */
package com.garletro;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
    final SaveAsOkListener listener;


    OverwriteConfirmListener(SaveAsOkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        listener.dialog.dismiss();
        listener.saveAndFinish(listener.dialog.getInputText());
    }
}
