/*
 * Hands a click on the components screen's calculate button to openResults, which starts the
 * results screen.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;

final class OpenResultsClickListener implements View.OnClickListener {

	final componentes screen;

	OpenResultsClickListener(componentes screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.openResults();
	}

}
