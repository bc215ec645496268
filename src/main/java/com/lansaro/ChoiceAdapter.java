/*
 * Fills the choice dialog's list with one row per entry string, inflated by the base adapter from
 * the single_choice layout, and checks the radio button of the row at the owner's selectedIndex.
 */
package com.lansaro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.garrivia.R;

/**
 * {@link ArrayAdapter} for the list in the {@link ChoicePreference} dialog
 * 
 */
final class ChoiceAdapter extends ArrayAdapter
{
	
	final ChoicePreferenceListener owner;
	
	ChoiceAdapter(ChoicePreferenceListener choicePreferenceListener, Context context, String[] entries)
	{
		super(context, R.layout.single_choice, R.id.text, entries);
		owner = choicePreferenceListener;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		((RadioButton) view.findViewById(R.id.radio)).setChecked(owner.selectedIndex == position);
		return view;
	}
	
}
