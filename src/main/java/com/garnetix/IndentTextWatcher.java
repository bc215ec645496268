/*
 * Re-checks the IndentDialog's OK button after each edit of the space-count field; of the three
 * callbacks, only afterTextChanged does anything.
 */
package com.garnetix;

import android.text.Editable;
import android.text.TextWatcher;

//-------------------------------------------------------------------------------------------------
final class IndentTextWatcher implements TextWatcher
{
	//---------------------------------------------------------------------------------------------
	final /* package */ IndentDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ IndentTextWatcher(final IndentDialog owner)
	{
		this.owner = owner;
	}

	//---------------------------------------------------------------------------------------------
	@Override
	public final void afterTextChanged(final Editable s)
	{
		// This runs after the edit is applied, so updateOkButton parses the field's final text
		// rather than an intermediate state.
		this.owner.updateOkButton();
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
