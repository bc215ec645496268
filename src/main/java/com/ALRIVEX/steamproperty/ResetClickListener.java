package com.ALRIVEX.steamproperty;

import android.view.View;

/**
 * Any click runs the static TransfFragment.noOp(), whatever view was clicked.
 */
class ResetClickListener implements View.OnClickListener {

	final TransfFragment screen;
	ResetClickListener(TransfFragment fragment) {
		screen = fragment;
	}
	
	@Override
	public void onClick(View v) {
		TransfFragment.noOp();
	}

}
