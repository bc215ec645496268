/*
 * Base class for dialogs with a single text field. Subclasses supply the title text, the label
 * text and the rule for valid input. onCreate builds the layout and calls watchInput, which by
 * default attaches a LabelEditWatcher that re-checks validity on each edit. onStart sets the
 * initial enabled state of OK. This class adds no buttons itself, so every access to the positive
 * button checks it for null.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public abstract class LabelEditDialog extends AlertDialog
{
	/**
	 * Set in onCreate, so getInputText and onStart depend on onCreate having run first.
	 */
	private EditText inputField;

	protected LabelEditDialog(final Context context)
	{
		super(context);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * Gets the input text from the {@code #inputField}.
	 * @return The text from the input line of the dialog window.
	 */
	protected final String getInputText()
	{
		return this.inputField.getText().toString();
	}

	/**
	 * Subclasses may override this; an override that does not call super leaves OK updated only
	 * once, in onStart, and not on each edit.
	 */
	protected void watchInput(final EditText inputField)
	{
		inputField.addTextChangedListener(new LabelEditWatcher(this));
	}

	protected abstract void setTitleText(TextView titleText);

	protected abstract void setLabelText(TextView labelText);


	/**
	 * @return {@code true} if the text is valid. Otherwise, returns {@code false}.
	 */
	protected abstract boolean isInputValid(final String input);

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		//Construct the title bar
		final LayoutInflater inflater = LayoutInflater.from(this.getContext());
		final View titlebarLayout = inflater.inflate(R.layout.dialog_title, null);
		// The subclass fills in the inflated title TextView before it is installed as the custom
		// title.
		this.setTitleText((TextView) titlebarLayout.findViewById(R.id.name));
		this.setCustomTitle(titlebarLayout);

		//Construct the field
		final View nameView = inflater.inflate(R.layout.label_edit, null, false);
		this.setView(nameView);
		this.setLabelText((TextView) nameView.findViewById(R.id.label));
		// The R.id.name view in label_edit is the editable field, separate from the TextView with
		// the same id in the title layout.
		this.inputField = (EditText) nameView.findViewById(R.id.name);
		this.watchInput(this.inputField);

		// Called after setCustomTitle and setView so that AlertDialog builds its window with these
		// views.
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		return;
	}

	@Override
	protected void onStart()
	{
		// Dialog buttons exist only once the dialog has been created, so the first validity check
		// comes after super.onStart.
		super.onStart();

		final Button okButton = this.getButton(DialogInterface.BUTTON_POSITIVE);
		// Without a positive button there is nothing to enable, and validation is skipped.
		if(okButton != null)
			FileUtils.setButtonEnabled(okButton, this.isInputValid(this.inputField.getText().toString()));
	}
}
