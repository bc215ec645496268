package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class RaFileNameWatcher implements TextWatcher {

    final sfra owner;

    RaFileNameWatcher(sfra owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        sfra activityIn = this.owner;
        EditText nameEditIn = this.owner.nameInput;
        // The entered name is kept in pendingNote. Empty text marks the field with an error and
        // sets pendingNote to null; any other text becomes the pending name.
        if (nameEditIn.getText().toString().length() <= 0) {
            nameEditIn.setError("File Name Error.");
            activityIn.pendingNote = null;
        } else {
            activityIn.pendingNote = nameEditIn.getText().toString();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        ;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        ;
    }
}
