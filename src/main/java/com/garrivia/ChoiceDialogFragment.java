/*
 * Builds a plot-type picker dialog whose title and four items are localized strings chosen by
 * LayoutHelper.languageIndex. Each tap is passed to EmptyDialogClickListener, which keeps a
 * reference to this fragment.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

public final class ChoiceDialogFragment extends android.support.v4.app.DialogFragment {
	
	
	
	@Override
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
		// The click listener receives the item's position: 0 linear, 1 log-log, 2 semi-log X, 3
		// semi-log Y. Labels follow LayoutHelper.languageIndex.
		final String[] types = new String[] {
    			FittingToolHelp.linear[LayoutHelper.languageIndex],
    			FittingToolHelp.logLogPlot[LayoutHelper.languageIndex],
    			FittingToolHelp.semiLogXPlot[LayoutHelper.languageIndex],
    			FittingToolHelp.semiLogYPlot[LayoutHelper.languageIndex]
        };
		// The builder takes its context from AppState2.context instead of the fragment's host
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(AppState2.context);
		builder.setTitle(FittingToolHelp.plotType[LayoutHelper.languageIndex]);
		builder.setItems(types, new EmptyDialogClickListener(this));	
				
		return builder.create();
	}
	
}
