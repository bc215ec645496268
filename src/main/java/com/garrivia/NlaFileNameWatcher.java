package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class NlaFileNameWatcher implements TextWatcher
{
	final sfnla owner;

	NlaFileNameWatcher(sfnla owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		sfnla activityIn = this.owner;
		EditText nameEditIn = this.owner.nameInput;
		// In this activity, the entered name is kept in pendingNote. Empty text flags the field
		// and sets it to null, which blocks saving.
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
