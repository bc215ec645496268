/*
 * On any selection in its spinner, whatever the position, it calls the fragment's
 * onThirdInputChanged; a cleared selection does nothing.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

class ReloadSelectListener implements AdapterView.OnItemSelectedListener {

	final TransfFragment screen;
	ReloadSelectListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		screen.onThirdInputChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
