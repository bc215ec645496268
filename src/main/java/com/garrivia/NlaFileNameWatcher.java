/*
 * Keeps sfnla.pendingNote equal to the name field's text after each edit. An empty field gets an
 * error mark and sets pendingNote to null, which NlaFileSaveListener treats as no name.
 */
package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;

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
