/*
 * Saves the indent dialog's choice when OK is pressed. It stores 0 for tabs or the parsed space
 * count under "indentation", then applies it through AppUtils.applyPreferences. Any failure,
 * including a parse error, is shown as an operation-failed error instead of propagating.
 */
package com.garletro;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

final class IndentOkListener implements DialogInterface.OnClickListener {
	final IndentDialog dialog;

	IndentOkListener(IndentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		try {
			int newIndentation = 0;
			if (!this.dialog.tabRadio.isChecked()) {
				newIndentation = Integer.parseInt(this.dialog.indentText.getText()
						.toString());
			}
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this.dialog.getContext());
			sp.edit().putInt("indentation", newIndentation).apply();
			AppUtils.applyPreferences(this.dialog.getContext());
		} catch (Throwable e) {
			AppUtils.showError(this.dialog.getContext(), R.string.operation_failed, e, true);
		}
	}
}
