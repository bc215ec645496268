/*
 * Sets func1.currentMode to the command string at the clicked list position, so items must line up
 * with the dialog's displayed entries.
 */
package com.garrivia;

import android.content.DialogInterface;

final class PlotTypeClickListener implements DialogInterface.OnClickListener {
    private final String[] items;
    final PlotTypeDialogFragment dialog;

    PlotTypeClickListener(PlotTypeDialogFragment dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        func1.currentMode = items[which];
    }
}
