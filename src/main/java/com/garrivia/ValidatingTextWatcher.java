/*
 * Links prin.equationDialog's positive button to prin.isValidRange, the same test
 * ParameterConfirmListener applies before setting eqsol.degree, so text that enables the button is
 * text that press will act on.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Enables the dialog's positive button only while prin.isValidRange accepts the input. This
 * is rechecked after every edit.
 */
final class ValidatingTextWatcher implements TextWatcher
{
	private final EditText input;
	final prin owner;

	ValidatingTextWatcher(prin owner, EditText input)
	{
		super();
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		if (! prin.isValidRange(this.input)) {
			// prin.equationDialog has to be created before the first edit, since getButton gives
			// null for a dialog that is not yet fully created.
			prin.equationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		} else {
			prin.equationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		;
	}
}
