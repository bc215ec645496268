/*
 * Handles a row tap in the choice dialog: it stores the position as the selection, redraws the
 * rows so the radio buttons follow it, and saves at once when there is no OK button.
 */
package com.lansaro;

import android.view.View;
import android.widget.AdapterView;

/**
 * {@link AdapterView.OnItemClickListener} for item selection in {@link ChoicePreference}
 * 
 */
final class ItemSelectListener implements AdapterView.OnItemClickListener
{
	final ChoicePreferenceListener owner;
	
	ItemSelectListener(ChoicePreferenceListener choicePreferenceListener)
	{
		owner = choicePreferenceListener;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		owner.selectedIndex = position;
		if (owner.adapter != null)
		{
			owner.adapter.notifyDataSetChanged();
		}
		if (!owner.preference.showOkButton)
		{
			owner.saveSelection(owner.selectedIndex);
		}
	}
}
