/*
 * Handles the choice in a three-item list dialog by opening another dialog: item 0 opens dialog 4,
 * item 1 dialog 2, and item 2 dialog 3. Any other index does nothing.
 */
package com.garrivia;

import android.content.DialogInterface;

final class FileMenuChoiceListener implements DialogInterface.OnClickListener {
    final fibrac activity;

    FileMenuChoiceListener(fibrac fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            this.activity.showDialog(4);
        } else if (i == 1) {
            this.activity.showDialog(2);
        } else if (i == 2) {
            this.activity.showDialog(3);
        }
    }
}
