/*
 * Records a unit choice into prin's static unit fields, picking the field by the property index of
 * the side whose unit spinner changed. The fields are static and are shared by both sides and by
 * the result rows, so a unit chosen on one side applies to that property everywhere until the unit
 * system menu resets it. Property indices outside 0 to 4 change nothing.
 */
package com.telsavik;

import android.view.View;
import android.widget.AdapterView;

import com.garrivia.R;

final class UnitSelectListener implements AdapterView.OnItemSelectedListener {
	final prin activity;

	UnitSelectListener(prin owner) {
		activity = owner;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {		
		switch(parent.getId())
		{
		case R.id.spinUnit1:
		{
			switch(activity.type1Index)
			{
			case 0:	// Pressure
				prin.pressureUnit = position;				
				break;
			case 1:// temperature
				prin.temperatureUnit = position;
				break;
			case 2:
				prin.qualityUnit = position;
				break;
			case 3:
				prin.enthalpyUnit = position;
				break;
			case 4:
				prin.entropyUnit = position;
				break;
			}
			break;
		}
		case R.id.spinUnit2:
		{
			switch(activity.type2Index)
			{
			case 0:	// Pressure
				prin.pressureUnit = position;				
				break;
			case 1:// temperature
				prin.temperatureUnit = position;
				break;
			case 2:
				prin.qualityUnit = position;
				break;
			case 3:
				prin.enthalpyUnit = position;
				break;
			case 4:
				prin.entropyUnit = position;
				break;
			}
			break;
		}
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView parent) {
		
	}	
}
