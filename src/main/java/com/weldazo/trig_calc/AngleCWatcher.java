/*
 * Keeps angle C in step with its text field. After each edit, workingAngleC is reset to 0 and
 * solved is cleared, so the next calculate click is not refused. The text is then parsed as a
 * double, and blank or non-numeric text leaves 0, which the solver reads as no angle given.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class AngleCWatcher
implements TextWatcher {
	final Trig_CalcActivity activity;
	final private EditText editText;
	
	AngleCWatcher(final Trig_CalcActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void afterTextChanged(final Editable s) {
		activity.workingAngleC = 0;
		activity.solved = false;
		try {
			activity.workingAngleC = Double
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

} // END class AngleCWatcher
