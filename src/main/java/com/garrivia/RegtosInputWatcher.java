/*
 * Gates regtos.dialog's positive button with the same regtos.validateInput test that
 * RegtosConfirmListener runs on press, so the two must accept the same text.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps regtos.dialog's positive button enabled only while regtos.validateInput accepts the
 * text. This is rechecked after each edit.
 */
final class RegtosInputWatcher implements TextWatcher
{
	private final EditText input;
	final regtos owner;

	RegtosInputWatcher(regtos owner, EditText input)
	{
		super();
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		if (! regtos.validateInput(this.input)) {
			// regtos.dialog must be fully created before the first edit arrives, since getButton
			// yields null for a dialog that is not yet created.
			regtos.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		} else {
			regtos.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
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
