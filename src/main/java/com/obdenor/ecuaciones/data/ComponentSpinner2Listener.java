/*
 * Stores the second spinner's selected item text in componentName2; the empty onNothingSelected
 * keeps the previous name when the selection is cleared.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;

final class ComponentSpinner2Listener implements AdapterView.OnItemSelectedListener {

	final componentes screen;

	ComponentSpinner2Listener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		screen.componentName2 = parent.getItemAtPosition(position).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}

}
