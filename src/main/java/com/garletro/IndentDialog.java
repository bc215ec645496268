/*
 * Lets the user choose tab indentation or a space count from 1 to 50, stored in the "indentation"
 * preference where 0 means tabs. onCreate builds the views and loads the stored value. It then
 * attaches listeners: the two radio listeners keep the options exclusive and toggle the number
 * field, and every change calls updateOkEnabled. IndentOkListener writes the choice back when OK
 * is pressed.
 */
package com.garletro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrivia.R;

public final class IndentDialog extends android.support.v7.app.AlertDialog {
	public RadioButton tabRadio;
	public RadioButton spaceRadio;
	public EditText indentText;

	public IndentDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),
				new IndentOkListener(this));
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel),
				(DialogInterface.OnClickListener) null);
	}

	/**
	 * OK is enabled when tabs are chosen, or when the field parses to an int from 1 to 50; for
	 * example "4" enables it, while "0", "51", "" or "abc" disable it.
	 */
	public final void updateOkEnabled() {
		boolean valid = true;
		if (!this.tabRadio.isChecked()) {
			try {
				int i = Integer.parseInt(this.indentText.getText().toString());
				if (i <= 0 || i > 50) {
					valid = false;
				}
			} catch (Throwable local) {
				valid = false;
			}
		}
		getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(valid);
	}

	@SuppressLint({ "InflateParams" })
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		LayoutInflater factory = LayoutInflater.from(getContext());

		View title = factory.inflate(R.layout.dialog_title, null);
		((TextView) title.findViewById(R.id.name))
				.setText(R.string.indentation);
		setCustomTitle(title);

		View body = factory.inflate(R.layout.indent, null, false);
		setView(body);

		this.tabRadio = ((RadioButton) body.findViewById(R.id.tabRadio));
		this.spaceRadio = ((RadioButton) body.findViewById(R.id.spaceRadio));
		this.indentText = ((EditText) body.findViewById(R.id.spaceText));
		TextView t1 = (TextView) body.findViewById(R.id.spaceText1);
		TextView t2 = (TextView) body.findViewById(R.id.spaceText2);
		String spaceChar = getContext().getString(R.string.space_char);
		// The label text holds one "%d" marking where the number field sits, so "Use %d spaces"
		// splits into "Use " before the field and " spaces" after it. "Use %d" splits into a
		// single part, because split drops the trailing empty string. In that case the whole text
		// goes after the field with "%d" removed.
		String[] parts = spaceChar.split("%d");
		if (parts.length == 2) {
			t1.setText(parts[0]);
			t2.setText(parts[1]);
		} else {
			t1.setText(null);
			t2.setText(spaceChar.replace("%d", ""));
		}
		// The runnable is posted, so it runs after this method returns; by then the text set below
		// is in place, and the cursor lands after it.
		this.indentText.post(new MoveCursorToEndRunnable(this));
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		int indent = sp.getInt("indentation", 0);
		// A stored 0 means tabs. The field still shows 4 as a ready default, disabled until spaces
		// are chosen.
		if (indent == 0) {
			this.tabRadio.setChecked(true);
			this.spaceRadio.setChecked(false);
			this.indentText.setText(Integer.toString(4));
			this.indentText.setEnabled(false);
		} else {
			this.tabRadio.setChecked(false);
			this.spaceRadio.setChecked(true);
			this.indentText.setText(Integer.toString(indent));
			this.indentText.setEnabled(true);
		}
		// Listeners are attached only after the initial checks and text are set, so that setup
		// does not call updateOkEnabled before super.onCreate has created the OK button it reads.
		this.tabRadio.setOnCheckedChangeListener(new TabCheckedListener(this));
		this.spaceRadio
				.setOnCheckedChangeListener(new SpaceCheckedListener(this));
		this.indentText.addTextChangedListener(new IndentTextWatcher(this));
		// The custom title and view must be set before super.onCreate, which builds the dialog
		// from them.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
