/*
 * Puts the sixth spinner's selected item text into componentName6, the last entry
 * readComponentNames returns; the empty onNothingSelected leaves that name as it was.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;

final class ComponentSpinner6Listener implements AdapterView.OnItemSelectedListener {

	final componentes screen;

	ComponentSpinner6Listener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		screen.componentName6 = parent.getItemAtPosition(position).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}

}
