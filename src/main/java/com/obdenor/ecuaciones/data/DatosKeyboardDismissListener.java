/*
 * Hides the soft keyboard of the pressure field (owner.pressureField) when DPAD_CENTER or ENTER
 * arrives with repeat count 0, and consumes that key. Any other key, and the auto-repeats of a
 * held key, are passed on to the view.
 */
package com.obdenor.ecuaciones.data;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the on-screen keyboard when the user confirms input on the pressure
 * field (key-repeat–based handling).
 */
final class DatosKeyboardDismissListener implements View.OnKeyListener {

    /**
     * Activity that supplies the input method service and the pressure field; it is set once in
     * the constructor.
     */
    final datos owner;

    DatosKeyboardDismissListener(datos activity) {
        this.owner = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            // A single press sends a down and an up event, both with repeat count 0, so both are
            // consumed here. Repeats of a held key have counts of 1 and up and fall through to
            // return false.
            if (event.getRepeatCount() == 0) {
                InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((owner.pressureField.getWindowToken()), 0);
                return true;
            }
        } else if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event.getRepeatCount() == 0) {

                InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((owner.pressureField.getWindowToken()), 0);
                return true;
            }
        }
        // Returning false lets the view handle every other key normally.
        return false;
    }
}
