/*
 * Mirrors sfra's name field into pendingNote after every edit. An empty field is flagged with an
 * error and pendingNote becomes null; otherwise pendingNote holds the whole text.
 */
package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;

final class RaFileNameWatcher implements TextWatcher {

    final sfra owner;

    RaFileNameWatcher(sfra owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The check reads nameInput directly, not the Editable passed in, so the result reflects
        // the field's current content.
        if (this.owner.nameInput.getText().toString().length() <= 0) {
            this.owner.nameInput.setError("File Name Error.");
            this.owner.pendingNote = null;
        } else {
            this.owner.pendingNote = this.owner.nameInput.getText().toString();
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
