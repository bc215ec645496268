/*
 * Saves the chosen "to" unit position under LAST_USED_TO and reruns the conversion, in the same
 * way as the from-spinner listener.
 */
package com.cylavel.unitconverter;

import android.view.View;
import android.widget.AdapterView;

final class ToSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final UnitActvity activity;
	
	ToSpinnerListener(UnitActvity actvity)
	{
		activity=actvity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{
		//Remember current unit type
		activity.prefsEditor.putInt("LAST_USED_TO", position);
		// setupSpinners reads this index back, and a category change resets it to 0.
		activity.prefsEditor.commit();
		activity.convert();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
		//Not necessary to be implemented
	}
}
