/*
 * Click handler for a ClearableEditText's button: a tap empties non-empty text, and a tap on empty
 * text restores the owner's stored value.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;

final class ClearButtonListener implements View.OnClickListener {

	final ClearableEditText owner;

	ClearButtonListener(ClearableEditText ownerInput) {
		owner = ownerInput;
	}

	@Override
	public final void onClick(View view) {
		if (owner.editText.getText().length() > 0) {

			owner.editText.setText("");
		}

		else {
			owner.editText.setText(owner.value);
		}

	}
}
