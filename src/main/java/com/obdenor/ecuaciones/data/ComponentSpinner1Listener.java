/*
 * Copies the text of whichever item the first component spinner reports as selected into the
 * screen's componentName1, the value readComponentNames sends on; losing the selection leaves it
 * unchanged.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;

final class ComponentSpinner1Listener implements AdapterView.OnItemSelectedListener {

	final componentes screen;

	ComponentSpinner1Listener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		screen.componentName1 = parent.getItemAtPosition(position).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}

}
