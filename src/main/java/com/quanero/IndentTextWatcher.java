/*
 * Rechecks the indent dialog's OK button after every edit of the space count, so it stays enabled
 * only while updateOkButton accepts the value; the other two callbacks do nothing.
 */
package com.quanero;

import android.text.Editable;
import android.text.TextWatcher;

final class IndentTextWatcher implements TextWatcher
{
	final IndentDialog dialog;
	
	IndentTextWatcher(final IndentDialog indentDialog)
	{
		super();
		this.dialog=indentDialog;
	}
		
	@Override
	public final void afterTextChanged(final Editable s)
	{
		this.dialog.updateOkButton();
	}

	
	@Override
	public final void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after)
	{
		
	}

	
	@Override
	public final void onTextChanged(final CharSequence sequence, final int start, final int before, final int count)
	{
		
	}
}
