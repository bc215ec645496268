/*
 * TextWatcher for the seconds of angle C: each edit resets workingAngleC and angleCSeconds to 0,
 * clears solved, then parses the full text again.
 */
package com.weldazo.trig_calc;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SixthInputWatcher implements TextWatcher {
    final Trig_CalcActivity activity;

    private final EditText editText;


    SixthInputWatcher(Trig_CalcActivity activity, EditText editText) {
      this.activity = activity;
      this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.workingAngleC = 0;
        activity.angleCSeconds = 0;
        activity.solved = false;
        // Empty, decimal, lone-sign or out-of-range text throws and keeps seconds at 0; "20" gives
        // 20.
        try {
            activity.angleCSeconds = Integer.parseInt(editText.getText().toString());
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
