package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener class for the spinner of substance selection: every time an element is selected
 * in the list, spinner instantly changes displayed values for properties of the compound in question,
 * or figures out if selection is blank and clears every text box.
 */
final class SubstanceSelectedListener implements AdapterView.OnItemSelectedListener{
	final base act;
	
	SubstanceSelectedListener(base databaseActivity){
		act=databaseActivity;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		// The name comes back from the adapter, so it must match an entry of names exactly for
		// findIndex to find it.
		act.selectedSubstance=parent.getItemAtPosition(position).toString();
		// Must equal names[0]. The placeholder has no real data, so the fields are cleared instead
		// of showing row 0.
		if(act.selectedSubstance.equals("PLEASE SELECT..."))
		{
			act.temperatureView.setText("");
			act.pressureView.setText("");
			act.acentricView.setText("");
			act.molecularWeightView.setText("");
		}
		else
		{
			// Each of these lines repeats the linear findIndex search, giving four lookups per
			// selection.
			act.temperatureView.setText(String.valueOf(act.database.getCriticalTemperature(act.database.findIndex(act.selectedSubstance))));
	        act.pressureView.setText(String.valueOf(act.database.getCriticalPressure(act.database.findIndex(act.selectedSubstance))));
	        act.acentricView.setText(String.valueOf(act.database.getAcentricFactor(act.database.findIndex(act.selectedSubstance))));
	        act.molecularWeightView.setText(String.valueOf(act.database.getMolecularWeight(act.database.findIndex(act.selectedSubstance))));
	    }
	}
	@Override
	public final void onNothingSelected(AdapterView parent){}


}
