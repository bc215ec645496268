/*
 * Handles a tap in the category list: the chosen name becomes the title and is saved with both
 * unit positions reset to 0, then units load before the spinners are rebuilt from them.
 */
package com.cylavel.unitconverter;

import android.view.View;
import android.widget.AdapterView;

final class CategoryClickListener implements AdapterView.OnItemClickListener
{
	final UnitActvity activity;
	
	CategoryClickListener(UnitActvity actvity)
	{
		activity=actvity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		//Item that was clicked
		String selectedItem=(String) activity.categories.get(position);
		activity.actionBar.setTitle(selectedItem);
		activity.prefsEditor.putString("LAST_USED_CATEOGARY", selectedItem);
		// Old indices point into the previous category's unit list.
		activity.prefsEditor.putInt("LAST_USED_FROM", 0);
		activity.prefsEditor.putInt("LAST_USED_TO", 0);
		activity.prefsEditor.commit();
		
		//load units for current category
		activity.loadUnits(selectedItem);
		
		//Rebuild the spinners and close the drawer
		activity.setupSpinners();
		activity.slideHolder.a();
	}
}
