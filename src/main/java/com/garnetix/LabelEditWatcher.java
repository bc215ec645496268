/*
 * Watches a LabelEditDialog's input field and, after each edit, runs the owner's isInputValid on
 * the new text and passes the result to FileUtils.setButtonEnabled for the OK button.
 */
package com.garnetix;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

//-------------------------------------------------------------------------------------------------
final class LabelEditWatcher implements TextWatcher
{
	//---------------------------------------------------------------------------------------------
	final /* package */ LabelEditDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ LabelEditWatcher(final LabelEditDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void afterTextChanged(final Editable s)
	{
		// This is null when the subclass added no positive button or the dialog is not created
		// yet; the update is skipped in that case.
		final Button okButton = this.owner.getButton(DialogInterface.BUTTON_POSITIVE);
		if(okButton != null)
			FileUtils.setButtonEnabled(okButton, this.owner.isInputValid(s.toString()));
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
		final int after)
	{
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
		final int count)
	{
	}
}
