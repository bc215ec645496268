/*
 * Listens to an EditText and, after each edit, resets the activity's working angle, seconds and
 * solved flag. It then stores the text parsed as an integer in angleASeconds.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class IntegerFieldWatcher implements TextWatcher
{
	final Trig_CalcActivity activity;
	private final EditText input;

	IntegerFieldWatcher(final Trig_CalcActivity trigCalcActivity, final EditText editText)
	{
		activity = trigCalcActivity;
		input = editText;
	}

	@Override
	public final void afterTextChanged(final Editable editable)
	{
		activity.workingAngleA = 0D;
		activity.angleASeconds = 0;
		activity.solved = false;
		try
		{
			// parseInt throws on empty text, decimals or values past 2147483647, which leaves
			// angleASeconds at 0.
			activity.angleASeconds = Integer.parseInt(input.getText().toString());
		}
		catch (final NumberFormatException nfe)
		{
			// Do nothing!
		}
	}

	@Override
	public final void beforeTextChanged (final CharSequence s, final int start, final int count, final int after) {}

	@Override
	public final void onTextChanged (final CharSequence s, final int start, final int before, final int count) {}
}
