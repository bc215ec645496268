/*
 * TextWatcher for the minutes of angle B: each edit zeroes workingAngleB and angleBMinutes, clears
 * solved, then reparses the whole field text.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SecondInputWatcher implements TextWatcher {
    final Trig_CalcActivity activity;
    private final EditText editText;


    SecondInputWatcher(Trig_CalcActivity activity, EditText editText) {
      this.activity = activity;
      this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.workingAngleB = 0;
        activity.angleBMinutes = 0;
        activity.solved = false;
        // Input such as "", "-", "2.5" or "99999999999" throws and leaves minutes at 0; "15" gives
        // 15.
        try {
            activity.angleBMinutes = Integer.parseInt(editText.getText().toString());
        }
        catch (NumberFormatException e) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence a, int b, int c, int d) {
    }

    @Override
    public final void onTextChanged(CharSequence a, int b, int c, int d) {
    }
}
