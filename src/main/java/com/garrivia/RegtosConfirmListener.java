/*
 * On the press, re-checks the entry with regtos.validateInput. If it passes, the number becomes
 * SheetView.cols, mult.text gets the multi-linear title for LayoutHelper.languageIndex, and mult
 * is started from regtos.context.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import callavik.SheetView;

final class RegtosConfirmListener implements DialogInterface.OnClickListener 
{
	private final EditText input;
	final regtos owner;

	RegtosConfirmListener(regtos owner, EditText input) 
	{
		super();
		this.owner=owner;
		this.input = input;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int n)
	{
		String value = this.input.getText().toString();
		if (regtos.validateInput(this.input)) {
			// The entry is parsed as a double and then truncated, so an entry of 3.0 sets 3
			// columns.
			SheetView.cols = (int)Double.parseDouble(value);
			mult.text = FittingToolHelp.multiLinearFitting[LayoutHelper.languageIndex];
			Intent intent = new Intent(regtos.context, mult.class);
			regtos.context.startActivity(intent);
		}
	}

}
