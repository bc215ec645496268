/*
 * Lets the user choose between tab and space indentation, backed by the "indentation" int
 * preference, where 0 means tabs and any other value is a space count. onCreate builds the views,
 * loads the preference into the radio pair and the count field, and then attaches
 * TabCheckListener, SpaceCheckListener and IndentTextWatcher. Each of those calls updateOkButton,
 * which keeps OK enabled only for tabs or for a space count from 1 to 50. IndentOkListener writes
 * the choice back when OK is pressed.
 */
package com.garnetix;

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

public final class IndentDialog extends android.support.v7.app.AlertDialog
{
	/**
	 * These public fields are read and changed directly by the listener classes; they stay null
	 * until onCreate runs.
	 */
	public RadioButton tabRadio;
	public RadioButton spaceRadio;
	public EditText spaceField;

	public IndentDialog(final Context context)
	{
		super(context);
		this.setCanceledOnTouchOutside(false);

		this.setButton(
			DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),
			new IndentOkListener(this));
		// A null listener makes Cancel simply dismiss the dialog.
		this.setButton(
			DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel),
			(DialogInterface.OnClickListener) null);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		final LayoutInflater inflater = LayoutInflater.from(this.getContext());

		final View titlebarLayout = inflater.inflate(R.layout.dialog_title, null);
		((TextView) titlebarLayout.findViewById(R.id.name)).setText(R.string.indentation);
		this.setCustomTitle(titlebarLayout);

		final View indentView =
			inflater.inflate(R.layout.indent, null, false);
		this.setView(indentView);
		this.tabRadio = (RadioButton) indentView.findViewById(R.id.tabRadio);
		this.spaceRadio = (RadioButton) indentView.findViewById(R.id.spaceRadio);
		this.spaceField = (EditText) indentView.findViewById(R.id.spaceText);
		final TextView field1 = (TextView) indentView.findViewById(R.id.spaceText1);
		final TextView field2 = (TextView) indentView.findViewById(R.id.spaceText2);
		final String text = this.getContext().getString(R.string.space_char);
		// The text is split around the "%d" placeholder so its two parts sit on either side of the
		// count field; for example "Use %d" splits into just ["Use "] because split drops trailing
		// empty strings, so it takes the else branch.
		final String usage[] = text.split("%d");
		if(usage.length == 2)
		{
			// The text before the placeholder goes to the left label and the text after it goes to
			// the right label.
			field1.setText(usage[0]);
			field2.setText(usage[1]);
		}
		else
		{
			field1.setText(null);
			// With the placeholder missing or at an end, the left label is cleared and the right
			// label shows the whole text without "%d".
			field2.setText(text.replace("%d", ""));
		}

		//Put the cursor at the end of the text field
		this.spaceField.post(new IndentSelectRunnable(this));

		final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// The default of 0 selects tabs; the count field is then filled with 4 and disabled, so
		// switching to spaces starts from 4.
		final int indentation = prefs.getInt("indentation", 0);
		if(indentation == 0)
		{
			this.tabRadio.setChecked(true);
			this.spaceRadio.setChecked(false);
			this.spaceField.setText(Integer.toString(4));
			this.spaceField.setEnabled(false);
		}
		else
		{
			this.tabRadio.setChecked(false);
			this.spaceRadio.setChecked(true);
			this.spaceField.setText(Integer.toString(indentation));
			this.spaceField.setEnabled(true);
		}

		// The listeners are attached only after the initial setChecked calls, so loading the saved
		// state does not trigger them.
		this.tabRadio.setOnCheckedChangeListener(new TabCheckListener(this));
		this.spaceRadio.setOnCheckedChangeListener(new SpaceCheckListener(this));

		this.spaceField.addTextChangedListener(new IndentTextWatcher(this));

		// super.onCreate must come after setCustomTitle and setView, because AlertDialog installs
		// its title and content while it is being created.
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the dialog opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public final void updateOkButton()
	{
		// Tab mode is always valid, so OK stays enabled unless the space count fails the checks
		// below.
		boolean okEnabled = true;

		if(!this.tabRadio.isChecked())
			try
			{
				// Empty or non-numeric text throws and disables OK; for example "0" or "51"
				// disables it, while "4" enables it.
				final int value = Integer.parseInt(this.spaceField.getText().toString());
				okEnabled = value > 0 && value <= 50;
			}
			catch(final Throwable thr)
			{
				okEnabled = false;
			}

		this.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(okEnabled);
	}
}
