/*
 * Copies the command string at the tapped position into the static simpl.mode. The array is used
 * as given, so its order must match the dialog's labels.
 */
package com.garrivia;

import android.content.DialogInterface;

final class PlotTypeClickListener3 implements DialogInterface.OnClickListener {

    final AlertDialogFragment dialog;
    private final String plotTypes[];

    PlotTypeClickListener3(AlertDialogFragment alertDialogFragment, String types[]) {
        dialog = alertDialogFragment;
        plotTypes = types;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        simpl.mode = plotTypes[i];
    }

}
