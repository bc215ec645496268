/*
 * Builds a list dialog of the four plot scales, with title and labels in the current language. Its
 * click listener turns the chosen position into a command string.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

import android.app.AlertDialog;
import android.app.Dialog;


public final class PlotTypeDialogFragment
        extends android.support.v4.app.DialogFragment {
    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        String[] types = {FittingToolHelp.linear[LayoutHelper.languageIndex], FittingToolHelp.logLogPlot[LayoutHelper.languageIndex], FittingToolHelp.semiLogXPlot[LayoutHelper.languageIndex], FittingToolHelp.semiLogYPlot[LayoutHelper.languageIndex]};
        // Clicked position i picks cmdTypes[i], so label order must match: index 1, the log-log
        // label, gives "loglog".
        final String[] cmdTypes = {"plot", "loglog", "semilogx", "semilogy", "semilogy"};
        AlertDialog.Builder builder = new AlertDialog.Builder(func1.activity);
        builder.setTitle(FittingToolHelp.plotType[LayoutHelper.languageIndex]);

        PlotTypeClickListener typeListener = new PlotTypeClickListener(this, cmdTypes);

        builder.setItems(types, typeListener);
        return builder.create();
    }

}
