/*
 * Text watcher that InputDialogFragment attaches to its number field. Only afterTextChanged acts,
 * and it re-checks the whole field after every edit.
 */
package callavik;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Enables the positive button (-1, BUTTON_POSITIVE) only while the text passes isValidNumber;
 * relies on interto.infoDialog being this dialog.
 */
final class InputWatcher
	implements TextWatcher
{

	InputWatcher(InputDialogFragment inputdialogfragment, EditText edittext)
	{
		dialog = inputdialogfragment;
		input = edittext;
	}
	final public void afterTextChanged(Editable s)
	{
		// This runs only after an edit, so before the first keystroke the button keeps whatever
		// state the dialog gave it.
		if (!interto.isValidNumber(this.input))
			interto.infoDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		else
			interto.infoDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
		return;
	}
	final public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
	final public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	final InputDialogFragment dialog;
	final private EditText input;
}
