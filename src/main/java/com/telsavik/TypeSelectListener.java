/*
 * Keeps the two property spinners on different properties and rebinds each unit spinner to its
 * side's property. Choosing on one side the property the other side holds swaps the two indices in
 * the activity and moves the other spinner to the swapped value. Any other choice updates only
 * that side.
 */
package com.telsavik;

import android.view.View;
import android.widget.AdapterView;

import com.garrivia.R;

final class TypeSelectListener implements AdapterView.OnItemSelectedListener {
	final prin activity_;

	TypeSelectListener(prin activity) {
		activity_ = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		switch(parent.getId())
		{
		case R.id.spinType1:
		{
			// Example: with indices 0 and 1, picking 1 on the first spinner makes type1Index 1 and
			// type2Index 0, and the second spinner moves to Pressure.
			if(position==activity_.type2Index)
			{
				int tmp = activity_.type1Index;
				activity_.type1Index = activity_.type2Index;
				activity_.type2Index = tmp;
				
				activity_.bindUnitSpinner(activity_.unitSpinner1, activity_.type1Index);
				
				// If this selection calls back for spinType2, position differs from type1Index, so
				// the else branch just rebinds the same index.
				activity_.typeSpinner2.setSelection(activity_.type2Index);
				activity_.bindUnitSpinner(activity_.unitSpinner2, activity_.type2Index);
				
			}
			else
			{
				activity_.type1Index = position;
				activity_.bindUnitSpinner(activity_.unitSpinner1, activity_.type1Index);
			}			
			break;
		}
		case R.id.spinType2:
		{
			if(position==activity_.type1Index)
			{
				int tmp = activity_.type1Index;
				activity_.type1Index = activity_.type2Index;
				activity_.type2Index = tmp;
				
				activity_.typeSpinner1.setSelection(activity_.type1Index);
				activity_.bindUnitSpinner(activity_.unitSpinner1, activity_.type1Index);
				activity_.bindUnitSpinner(activity_.unitSpinner2, activity_.type2Index);
				
			}
			else
			{
				activity_.type2Index = position;
				activity_.bindUnitSpinner(activity_.unitSpinner2, activity_.type2Index);
			}			
			break;
		}
		}		
	}
	
	@Override
	public final void onNothingSelected(AdapterView parent) {
		
	}		
}
