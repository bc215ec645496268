/*
 * Recomputes the owner's displayed results through updateResults whenever a unit selector changes;
 * clearing the selection does nothing.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

final class UnitSpinnerChangeListener implements AdapterView.OnItemSelectedListener {
	final TransfFragment owner;
	
	UnitSpinnerChangeListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		owner.updateResults();

	}

	@Override
	public final void onNothingSelected(AdapterView arg0) {

	}

}
