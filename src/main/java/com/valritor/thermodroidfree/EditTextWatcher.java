/*
 * Copies each edit of one EditText into the InputField of the settings' propertyTable that has the
 * view's id.
 */
package com.valritor.thermodroidfree;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextWatcher implements TextWatcher {
    final ThermodroidActivity activity;
    /**
     * Must be set before the first text change, since afterTextChanged reads its id.
     */
    public EditText editText;

    public EditTextWatcher(ThermodroidActivity a) {
        this.activity = a;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        InputField entry = this.activity.settings.propertyTable.getElement(this.editText.getId());
        // setFromString keeps the old value when the text fails the field's type check.
        entry.setFromString(s.toString());
    }
}
