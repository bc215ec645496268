/*
 * Re-runs the indent dialog's OK check after every edit of the space-count field, so typing an
 * out-of-range or non-numeric value disables OK at once.
 */
package com.garletro;

import android.text.Editable;
import android.text.TextWatcher;

final class IndentTextWatcher implements TextWatcher {
	final IndentDialog dialog;

	IndentTextWatcher(IndentDialog dialog) {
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
		this.dialog.updateOkEnabled();
	}
}
