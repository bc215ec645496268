/*
 * Builds a single-choice dialog of four localized plot types, with the item at grap.state checked,
 * and maps each choice to a command string through PlotTypeClickListener2.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

public final class PlotTypeDialogFragment2 extends android.support.v4.app.DialogFragment {
  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
    String[] items = {FittingToolHelp.linear[LayoutHelper.languageIndex], FittingToolHelp.logLogPlot[LayoutHelper.languageIndex], FittingToolHelp.semiLogXPlot[LayoutHelper.languageIndex], FittingToolHelp.semiLogYPlot[LayoutHelper.languageIndex]};
    // Indices match items: 0 plot, 1 loglog, 2 semilogx, 3 semilogy; the fifth entry is never
    // chosen, since only four items are shown.
    String[] commands = {"plot", "loglog", "semilogx", "semilogy", "semilogy"};
    AlertDialog.Builder builder = new AlertDialog.Builder(grap.activity);
    builder.setTitle(FittingToolHelp.plotType[LayoutHelper.languageIndex]);
    builder.setSingleChoiceItems(items, grap.state, new PlotTypeClickListener2(this, commands));
    return builder.create();
  }
}
