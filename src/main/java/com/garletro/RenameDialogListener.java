/*
 * Dialog button handler that gives the typed text to HistoryFragment.handleInput and then hides
 * the soft keyboard of the input field.
 */
package com.garletro;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Passes the entered text to the dialog and hides the soft keyboard. */
final class RenameDialogListener implements DialogInterface.OnClickListener
{
	final HistoryFragment dialogOwner;
	private final EditText textInput;

	RenameDialogListener(HistoryFragment dialog, EditText input)
	{
		this.dialogOwner = dialog;
		this.textInput = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Editable inputText = this.textInput.getText();
		String userInput = inputText.toString();
		// The text is passed on before the keyboard is hidden. The button index in which is not
		// checked, so every button that uses this listener submits the text.
		HistoryFragment.handleInput(this.dialogOwner, userInput);
		InputMethodManager imm = (InputMethodManager) this.dialogOwner
				.getActivity().getSystemService("input_method");
		imm.hideSoftInputFromWindow(this.textInput.getWindowToken(), 0);
	}
}
