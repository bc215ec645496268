package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

import com.garrivia.LanguageIndex;
import com.garrivia.Messages;

public final class ChoiceDialogFragment extends android.support.v4.b.p_2 {
	
	
	
	@Override
	public final Dialog b() {
		// The click listener receives the item's position: 0 linear, 1 log-log, 2 semi-log X, 3
		// semi-log Y. Labels follow LanguageIndex.current.
		final String[] types = new String[] {
    			Messages.linear[LanguageIndex.current],
    			Messages.logLogPlot[LanguageIndex.current],
    			Messages.semiLogXPlot[LanguageIndex.current],
    			Messages.semiLogYPlot[LanguageIndex.current]
        };
		AlertDialog.Builder builder = new AlertDialog.Builder(Output.context);
		builder.setTitle(Messages.plotType[LanguageIndex.current]);
		builder.setItems(types, new EmptyDialogClickListener(this));	
				
		return builder.create();
	}
	
}
