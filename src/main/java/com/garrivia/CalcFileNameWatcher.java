package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class CalcFileNameWatcher implements TextWatcher
{
    final sfaq owner;

    CalcFileNameWatcher(sfaq owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        sfaq activityIn = this.owner;
        EditText nameEditIn = this.owner.nameEdit;
        // An empty name flags the field and sets pendingCategory to null, which
        // CalcFileSaveListener treats as no name. Any other text becomes the pending name.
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
