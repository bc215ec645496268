/*
 * Records the fifth spinner's chosen item text in componentName5, which readComponentNames puts
 * fifth in the "comp" array; when nothing is selected the stored name stays.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.AdapterView;

final class ComponentSpinner5Listener implements AdapterView.OnItemSelectedListener {

	final componentes screen;

	ComponentSpinner5Listener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		screen.componentName5 = parent.getItemAtPosition(position).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}

}
