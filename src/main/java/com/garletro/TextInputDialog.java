/*
 * Base for dialogs with one text field. onCreate inflates the shared title layout and the
 * label-plus-field layout, and lets the subclass fill in the title and label through initTitle and
 * initLabel. It then passes the field to watchInput; no buttons are added here. The positive
 * button, if any, follows isInputValid: it is set once in onStart and then after every edit by
 * InputTextWatcher.
 */
package com.garletro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public abstract class TextInputDialog extends AlertDialog {
	private EditText inputField;

	protected TextInputDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}

	protected abstract boolean isInputValid(String input);

	protected abstract void initTitle(TextView textView);

	protected abstract void initLabel(TextView textView);

	/**
	 * This works only after onCreate has assigned inputField; before that the field is null.
	 */
	protected final String getInputText() {
		return this.inputField.getText().toString();
	}

	/**
	 * The default attaches InputTextWatcher, which keeps the positive button in step with
	 * isInputValid; an override that skips this leaves the button fixed at its onStart state.
	 */
	protected void watchInput(EditText inputField) {
		inputField.addTextChangedListener(new InputTextWatcher(this));
	}

	@SuppressLint({ "InflateParams" })
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View title = inflater.inflate(R.layout.dialog_title, null);
		TextView tvTitle = (TextView) title.findViewById(R.id.name);
		initTitle(tvTitle);
		setCustomTitle(title);
		View content = inflater.inflate(R.layout.label_edit, null, false);
		setView(content);
		TextView tvLabel = (TextView) content.findViewById(R.id.label);
		initLabel(tvLabel);
		this.inputField = ((EditText) content.findViewById(R.id.name));
		watchInput(this.inputField);
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden when the dialog opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Buttons exist only once the dialog is created, so the initial state is set here. The
		// positive button is null if the subclass added none.
		Button button = getButton(BUTTON_POSITIVE);
		if (button != null) {
			AppUtils.setButtonEnabled(button,
					isInputValid(this.inputField.getText().toString()));
		}
	}
}
