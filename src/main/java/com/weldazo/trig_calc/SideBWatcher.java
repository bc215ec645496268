/*
 * Keeps side B in step with its text field. Each edit clears solved and parses the text as a
 * double into savedSideB. Blank or non-numeric text leaves 0, which the solver reads as no side
 * given.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SideBWatcher
implements TextWatcher {
	final Trig_CalcActivity activity;
	final private EditText editText;
	
	SideBWatcher(final Trig_CalcActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void afterTextChanged(final Editable s) {
		activity.savedSideB = 0;
		activity.solved = false;
		try {
			activity.savedSideB = Double
			.parseDouble(editText.getText().toString());
		} catch (final NumberFormatException e) {
			// ignore
		}
	} // END afterTextChanged

	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	final int after) {
	} // END beforeTextChanged

	public final void onTextChanged(final CharSequence s, final int start, final int before,
	final int count) {
	} // END onTextChanged

} // END class SideBWatcher
