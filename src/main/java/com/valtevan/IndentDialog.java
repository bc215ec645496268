package com.valtevan;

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

/**
 * Custom dialog for configuring tab or number of spaces for indentation
 * 
 */
public final class IndentDialog extends android.support.v7.app.AlertDialog
{
	
	public RadioButton tabRadio;
	public RadioButton spaceRadio;
	public EditText spaceText;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the application context
	 */
	public IndentDialog(Context context)
	{
		super(context);
		// Touching outside does not close it, so the value changes only through the buttons.
		setCanceledOnTouchOutside(false);
		setButton(DialogInterface.BUTTON_POSITIVE,context.getString(R.string.ok),
				new IndentOkListener(this));
		// Cancel has no listener; it closes the dialog without saving.
		setButton(DialogInterface.BUTTON_NEGATIVE,context.getString(R.string.cancel),
				(DialogInterface.OnClickListener) null);
	}
	
	/**
	 * Update status of ok button look at the current value(s) in text field
	 */
	public final void updateOkButton()
	{
		// Tab mode is always valid; only the space count is checked.
		boolean okEnabled = true;
		
		if (!tabRadio.isChecked())
		{
			// 0 and above 50 is not a valid number of indent,
			// aside from that, only integer is allowed
			try
			{
				int spaceNumber = Integer.parseInt(spaceText.getText().toString());
				
				// The valid range is 1 to 50. For example, "0", "51", an empty field or "4.5" all
				// disable OK, the last two because parseInt throws.
				if ((spaceNumber <= 0) || (spaceNumber > 50))
				{
					okEnabled = false;
				}
			}
			catch (Throwable e)
			{
				okEnabled = false;
			}
		}
		
		getButton(BUTTON_POSITIVE).setEnabled(okEnabled);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View dialogTitle = inflater.inflate(R.layout.dialog_title, null);
		TextView dialogName = (TextView) dialogTitle.findViewById(R.id.name);
		dialogName.setText(R.string.indentation);
		setCustomTitle(dialogTitle);
		View indentView = inflater.inflate(R.layout.indent, null, false);
		setView(indentView);
		tabRadio = (RadioButton) indentView.findViewById(R.id.tabRadio);
		spaceRadio = (RadioButton) indentView.findViewById(R.id.spaceRadio);
		spaceText = (EditText) indentView.findViewById(R.id.spaceText);
		TextView labelBefore = (TextView) indentView.findViewById(R.id.spaceText1);
		TextView labelAfter = (TextView) indentView.findViewById(R.id.spaceText2);
		// split the label around the number field
		String spaceFormatStr = getContext().getString(R.string.space_char);
		// "Use %d spaces" splits into "Use " and " spaces" around the number field. If there is no
		// "%d", or it ends the string, split returns one part, and the whole text minus "%d" goes
		// into the second label.
		String[] spaceSplitStr = spaceFormatStr.split("%d");
		
		if (spaceSplitStr.length == 2)
		{
			labelBefore.setText(spaceSplitStr[0]);
			labelAfter.setText(spaceSplitStr[1]);
		}
		else
		{
			labelBefore.setText(null);
			labelAfter.setText(spaceFormatStr.replace("%d", ""));
		}
		
		// move the cursor to the end of spaceText and clear its focus
		spaceText.post(new FocusSpaceTextRunnable(this));
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
		// A stored 0 means tab, and any other value is a space count. With no stored value, tab is
		// used.
		int indentVal = sharedPref.getInt("indentation", 0);
		
		if (indentVal == 0)
		{
			tabRadio.setChecked(true);
			spaceRadio.setChecked(false);
			// Shows 4 as the starting count in case the user switches to spaces.
			spaceText.setText(Integer.toString(4));
			spaceText.setEnabled(false);
		}
		else
		{
			tabRadio.setChecked(false);
			spaceRadio.setChecked(true);
			spaceText.setText(Integer.toString(indentVal));
			spaceText.setEnabled(true);
		}
		
		// Listeners are attached after the initial state is set, so setting that state does not
		// fire them.
		tabRadio.setOnCheckedChangeListener(new TabRadioCheckListener(this));
		spaceRadio.setOnCheckedChangeListener(new SpaceRadioCheckListener(this));
		spaceText.addTextChangedListener(new SpaceTextWatcher(this));
		super.onCreate(savedInstanceState);
		// keep the soft keyboard hidden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
}
