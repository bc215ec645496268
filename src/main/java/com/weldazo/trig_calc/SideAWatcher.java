package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Text changed listener makes sure side A has a value
 * to operate on.
 *
 */
final class SideAWatcher
implements TextWatcher {
	final Trig_CalcActivity activity;
	final private EditText editText;
	
	SideAWatcher(final Trig_CalcActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	/**
	 * Zeroing first means an empty or unparseable entry leaves side A at 0, which the Calculate
	 * listener counts as not given rather than keeping the previous number.
	 */
	public final void afterTextChanged(final Editable s) {
		//Reset solved state of activity whenever sides change
		activity.savedSideA = 0;
		activity.solved = false;
		try {
			activity.savedSideA = Double
			.parseDouble(editText.getText().toString());
		} catch (final NumberFormatException e) {
			// ignore
		}
		
	} //end afterTextChanged
	

	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	final int after) {
	} //end beforeTextChanged

	public final void onTextChanged(final CharSequence s, final int start, final int before,
	final int count) {
	} //end onTextChanged

} // end class SideAWatcher
