/*
 * Keeps componentName3 in step with the third spinner by writing the selected item's toString text
 * whenever a selection is reported; a cleared selection changes nothing.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;

final class ComponentSpinner3Listener implements AdapterView.OnItemSelectedListener {

	final componentes screen;

	ComponentSpinner3Listener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final  void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		screen.componentName3 = parent.getItemAtPosition(position).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}

}
