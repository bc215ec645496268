/*
 * On any selection in the spinner it is attached to, whatever the position, it calls the
 * fragment's onFirstInputChanged; clearing the selection does nothing.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

class RefreshSelectListener implements AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	RefreshSelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		screen.onFirstInputChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}

}
