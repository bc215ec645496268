/*
 * Tracks the whole-degree part of angle A for degrees-minutes-seconds entry. Each edit parses the
 * text as an int into angleADegrees, clears solved, and clears workingAngleA, so the calculate
 * click rebuilds angle A from its parts.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DegreesWatcher
implements TextWatcher {
	final Trig_CalcActivity activity;
	final private EditText editText;
	
	DegreesWatcher(final Trig_CalcActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void afterTextChanged(final Editable s) {
		activity.workingAngleA = 0;
		activity.angleADegrees = 0;
		activity.solved = false;
		try {
			// Integer.parseInt rejects a decimal such as 12.5 as well as blank text, leaving 0
			// degrees.
			activity.angleADegrees = Integer.parseInt(editText.getText().toString());
		} catch (final NumberFormatException e) {
			// ignore
		}

	}// END afterTextChanged

	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	final int after) {
	}// END beforeTextChanged

	public final void onTextChanged(final CharSequence s, final int start, final int before,
	final int count) {
	}// END onTextChanged

}// END class DegreesWatcher
