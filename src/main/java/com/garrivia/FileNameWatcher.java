/*
 * Keeps a SaveScreen's pending file name in step with its name field, so that save listeners see
 * null whenever the field is empty.
 */
package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FileNameWatcher implements TextWatcher {

    final SaveScreen activity;

    FileNameWatcher(SaveScreen screen) {
        activity = screen;
    }

    public final void afterTextChanged(Editable editable) {
        EditText nameInput = activity.nameInput();
        // An empty field puts an error on the input and clears the pending name, so a later save
        // click returns without writing anything.
        if (nameInput.getText().toString().length() <= 0) {
            nameInput.setError("File Name Error.");
            activity.setPendingName(null);
            return;
        }
        activity.setPendingName(nameInput.getText().toString());
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

}
