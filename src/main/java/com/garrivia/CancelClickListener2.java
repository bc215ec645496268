/*
 * Negative-button handler that cancels the dialog without writing any setting. Changes already
 * made through the Grid and Axis checkboxes remain.
 */
package com.garrivia;

import android.content.DialogInterface;

final class CancelClickListener2 implements android.content.DialogInterface.OnClickListener {
    final SettingsDialog owner;

    CancelClickListener2(SettingsDialog dialog) {
        owner = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
