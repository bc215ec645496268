package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;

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
        // An empty name flags the field and sets typedName to null, which
        // CalcFileSaveListener treats as no name. Any other text becomes the pending name.
        if (this.owner.nameEdit.getText().toString().length() <= 0) {
            this.owner.nameEdit.setError("File Name Error.");
            this.owner.typedName = null;
        } else {
            this.owner.typedName = this.owner.nameEdit.getText().toString();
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
