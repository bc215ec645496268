package com.garletro;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class InputTextWatcher implements TextWatcher {
	final TextInputDialog dialog;

	InputTextWatcher(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The button is null when the dialog has no positive button, and then there
		// is nothing to update.
		Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (button != null) {
			AppUtils.setButtonEnabled(button, this.dialog.isInputValid(s.toString()));
		}
	}
}
