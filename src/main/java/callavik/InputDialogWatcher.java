/*
 * Watches the degree field and enables the dialog's OK button only while regtoo.validateRange
 * accepts the text.
 */
package callavik;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class InputDialogWatcher implements TextWatcher {
	final InputDialogBuilder dialog;
	private final EditText input;
	/**
	 * @param dialog
	 * @param input
	 */
	InputDialogWatcher(InputDialogBuilder dialog, EditText input) {
		this.dialog = dialog; this.input = input;
	}
	/**
     * Enables the OK button only for a valid input.
     */
	public final void afterTextChanged(Editable s)
	{
		// This runs after every edit, and it uses regtoo.errorDialog, which onCreateDialog sets
		// before the dialog is shown.
		if (regtoo.validateRange(input)) {
			regtoo.errorDialog.getButton(
					DialogInterface.BUTTON_POSITIVE).setEnabled(true);
		} else {
			regtoo.errorDialog.getButton(
					DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		}
	}
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) { }
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) { }
}
