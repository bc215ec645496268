/*
 * Rechecks the indent dialog's OK button after each edit of the space count, so a non-number or a
 * value outside 1 to 50 disables it immediately.
 */
package com.lansaro;

import android.text.Editable;
import android.text.TextWatcher;

final class SpaceTextWatcher implements TextWatcher {
    final IndentDialog dialog;
    
    SpaceTextWatcher(IndentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.updateOkButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
