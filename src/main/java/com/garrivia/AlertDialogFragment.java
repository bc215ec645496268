/*
 * Shows a list dialog of plot types, with labels taken from localized string tables at
 * LayoutHelper.languageIndex. A tap on an item goes to PlotTypeClickListener3, which copies the
 * matching command string into simpl.mode.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

import android.app.Dialog;

public final class AlertDialogFragment extends android.support.v4.app.DialogFragment {

    public AlertDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // The listener turns the tapped position straight into an index of commands, so labels and
        // commands must stay in the same order; for example, the third label selects "semilogx".
        String labels[] = {
                FittingToolHelp.linear[LayoutHelper.languageIndex], FittingToolHelp.logLogPlot[LayoutHelper.languageIndex], FittingToolHelp.semiLogXPlot[LayoutHelper.languageIndex], FittingToolHelp.semiLogYPlot[LayoutHelper.languageIndex]
        };
        String commands[] = {
                "plot", "loglog", "semilogx", "semilogy", "semilogy"
        };
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(simpl.activity);
        builder.setTitle(FittingToolHelp.plotType[LayoutHelper.languageIndex]);
        builder.setItems(labels, new PlotTypeClickListener3(this, commands));
        return builder.create();
    }
}
