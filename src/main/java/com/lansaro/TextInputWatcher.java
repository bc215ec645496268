/*
 * Re-runs the owning dialog's isValid on the new text after every edit, and enables or disables
 * the positive button to match.
 */
package com.lansaro;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class TextInputWatcher implements TextWatcher {
    
    final TextInputDialog owner;
    
    TextInputWatcher(TextInputDialog pwd) {
        owner = pwd;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        Button button = owner.getButton(DialogInterface.BUTTON_POSITIVE);
        // The update is skipped when getButton returns null.
        if (button != null) {
            FileUtils.setButtonEnabled(button, owner.isValid(s.toString()));
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
