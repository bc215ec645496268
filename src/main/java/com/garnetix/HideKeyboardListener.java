/*
 * Dialog button handler that hides the soft keyboard tied to the given input field's window, using
 * the input method service of the fragment's activity.
 */
package com.garnetix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardListener implements DialogInterface.OnClickListener{
	final HistoryListFragment host;
	private final EditText input;

	HideKeyboardListener(HistoryListFragment host,EditText input){
		this.host = host;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which){
		((InputMethodManager)host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(),0);
	}
}
