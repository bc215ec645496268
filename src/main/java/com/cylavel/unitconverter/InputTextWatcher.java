/*
 * Reruns the conversion after every edit of the input field, and only afterTextChanged does any
 * work.
 */
package com.cylavel.unitconverter;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher
{
	final UnitActvity activity;
	
	InputTextWatcher(UnitActvity actvity)
	{
		activity=actvity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) 
	{
		//Not necessary to be implemented
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		//Not necessary to be implemented
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
		// convert clears the result for empty or "." text and handles a leading or trailing minus.
		activity.convert();
	}
}
