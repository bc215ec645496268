/*
 * Opens the keypad fragment's help dialog for the view given at construction when that view is
 * long-pressed, consuming the event.
 */
package com.garnetix;

import android.view.View;

final class AsinLongClickListener implements View.OnLongClickListener {
     private final View view; 
     final KeypadFragment fragment;
	AsinLongClickListener(KeypadFragment fragment,View v){
		this.fragment=fragment;
	     this.view=v;
	}
	@Override
	public final boolean onLongClick(View v) {
		fragment.showHelp(view);
		return true;
	}
}
