/*
 * TextWatcher for the degrees of angle B: every edit zeroes workingAngleB and angleBDegrees, marks
 * the triangle unsolved, then reparses the full field text.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FirstInputWatcher implements TextWatcher {
    final Trig_CalcActivity activity;
    private final EditText editText;


    FirstInputWatcher(Trig_CalcActivity activity, EditText editText) {
      this.activity = activity;
      this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.workingAngleB = 0;
        activity.angleBDegrees = 0;
        activity.solved = false;
        // Empty, partial, decimal or overflowing input throws and leaves degrees at 0; "45" gives
        // 45 and "-5" gives -5.
        try {
            activity.angleBDegrees = Integer.parseInt(editText.getText().toString());
        }
        catch (NumberFormatException e) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int a, int b, int c) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int a, int b, int c) {
    }
}
