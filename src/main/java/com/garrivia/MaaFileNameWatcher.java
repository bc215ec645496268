package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class MaaFileNameWatcher implements TextWatcher {

    final sfmaa owner;

    MaaFileNameWatcher(sfmaa owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        sfmaa activityIn = this.owner;
        EditText nameEditIn = this.owner.nameEdit;
        // An empty name marks the field with an error and sets pendingCategory to null, which
        // MaaFileSaveListener treats as no name. Other text becomes the pending name.
        if (nameEditIn.getText().toString().length() <= 0) {
            nameEditIn.setError("File Name Error.");
            activityIn.typedName = null;
        } else {
            activityIn.typedName = nameEditIn.getText().toString();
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
