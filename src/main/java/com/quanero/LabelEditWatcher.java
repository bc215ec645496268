/*
 * Re-validates a LabelEditDialog's text after each change and enables its positive button only
 * when isValidText accepts it; the other two callbacks do nothing.
 */
package com.quanero;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class LabelEditWatcher implements TextWatcher
{
	final LabelEditDialog dialog;
	
	LabelEditWatcher(final LabelEditDialog editDialog)
	{
		super();
		this.dialog=editDialog;
	}
		
	@Override
	public final void afterTextChanged(final Editable s)
	{
		final Button button=this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// A dialog without a positive button returns null here, and the check is skipped.
		if(button!=null)
			AppUtils.setButtonEnabled(button, this.dialog.isValidText(s.toString()));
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
