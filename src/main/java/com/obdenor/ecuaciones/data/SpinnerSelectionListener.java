/*
 * Copies the text of the item picked in the spinner with id R.id.eos into owner.eosName.
 * Selections from other adapter views are ignored.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.garrivia.R;

/**
 * Stores the name selected in the equation of state spinner.
 **/
final class SpinnerSelectionListener implements OnItemSelectedListener {

    final datos owner;

    SpinnerSelectionListener(datos activity) {
        this.owner = activity;
    }

	@Override
	public final void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		switch (parent.getId()) {
        case R.id.eos:
        	// The item's toString() is stored, so eosName holds its display text.
        	owner.eosName = parent.getItemAtPosition(position).toString();
    }
	}
	/**
	 * When the selection clears, eosName keeps its last value.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
