/*
 * Hides the soft keyboard shown for the input field when a dialog button is clicked.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardClickListener implements DialogInterface.OnClickListener
{
	final HistoryFragment owner;
	private final EditText input;
	
	HideKeyboardClickListener(HistoryFragment owner, EditText input)
	{
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public final void onClick(DialogInterface d, int which)
	{
		// Needs the owning fragment to still be attached, since getActivity supplies the system
		// service.
		InputMethodManager imm =
			(InputMethodManager)owner.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
}
