/*
 * Copies the command string at the tapped position into the static syst.plotType, so the order of
 * the types must follow the labels shown by SystemPlotTypeDialog.
 */
package com.garrivia;

import android.content.DialogInterface;

final class SystemPlotTypeClickListener implements DialogInterface.OnClickListener {

    final SystemPlotTypeDialog dialog;
    private final String plotTypes[];

    SystemPlotTypeClickListener(SystemPlotTypeDialog systemPlotTypeDialog, String types[]) {
        dialog = systemPlotTypeDialog;
        plotTypes = types;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        syst.plotType = plotTypes[i];
    }

}
