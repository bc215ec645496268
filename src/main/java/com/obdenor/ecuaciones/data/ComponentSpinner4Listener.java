/*
 * Writes the fourth spinner's selected item text into componentName4, so returnResult and
 * openResults send the name last picked there; no selection keeps the old value.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;

final class ComponentSpinner4Listener implements AdapterView.OnItemSelectedListener {

	final componentes screen;

	ComponentSpinner4Listener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		screen.componentName4 = parent.getItemAtPosition(position).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}

}
