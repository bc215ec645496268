/*
 * Tracks the minutes part of angle A for degrees-minutes-seconds entry. Each edit parses the text
 * as an int into angleAMinutes, clears solved, and clears workingAngleA, so the calculate click
 * rebuilds angle A from its parts.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class MinutesWatcher
implements TextWatcher {
	final Trig_CalcActivity activity;
	final private EditText editText;
	
	MinutesWatcher(final Trig_CalcActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void afterTextChanged(final Editable s){
		activity.workingAngleA = 0;
		activity.angleAMinutes = 0;
		activity.solved = false;
		try {
			// A decimal or blank entry fails to parse, leaving 0 minutes; values above 60 are only
			// flagged later by the solver.
			activity.angleAMinutes = Integer.parseInt(editText.getText().toString());
		} catch (final NumberFormatException e) {
			// ignore
		}
	} // END afterTextChanged

	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	final int after) {
	} //END beforeTextChanged

	public final void onTextChanged(final CharSequence s, final int start, final int before,
	final int count) {
	} //END onTextChanged

} //END class MinutesWatcher
