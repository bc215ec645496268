package com.lansaro;

import android.content.DialogInterface;

/**
 * {@link DialogInterface.OnClickListener} for the OK button in the {@link ChoicePreference} dialog
 * 
 */
final class PositiveButtonListener implements DialogInterface.OnClickListener
{
	final ChoicePreferenceListener owner;
	
	PositiveButtonListener(ChoicePreferenceListener choicePreferenceListener)
	{
		owner = choicePreferenceListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Saves the last tapped row; with -1 nothing is stored and the dialog just closes.
		owner.saveSelection(owner.selectedIndex);
	}
}
