/*
 * Lets the user choose tab or space indentation, stored under the "indentation" preference: 0
 * means tabs, and a positive number means that many spaces. onCreate builds the title and content
 * and loads the current value into the radios and count field. It then wires listeners that keep
 * the radios exclusive and call updateOkButton; IndentOkListener saves the choice.
 */
package com.quanero;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrivia.R;

public final class IndentDialog extends android.support.v7.app.AlertDialog 
{
	public RadioButton tabRadio;
	public RadioButton spaceRadio;
	public EditText spaceText;
	
	public IndentDialog(final Context context)
	{
		super(context);
		this.setCanceledOnTouchOutside(false);
		this.setButton(-1, context.getString(R.string.ok), new IndentOkListener(this));
		// -1 and -2 are the positive and negative button ids; Cancel has no listener and only
		// dismisses the dialog.
		this.setButton(-2, context.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null);
	}
	
	/**
	 * OK is on for tabs, or for a space count that parses to 1 through 50. "4" enables it, while
	 * "0", "51" and an empty field (where parseInt throws) disable it.
	 */
	public final void updateOkButton()
	{
		boolean isOn=true;
		if(!this.tabRadio.isChecked())
		{
			try
			{
				final int value=Integer.parseInt(this.spaceText.getText().toString());
				isOn=value > 0 && value <= 50;
			}
			catch(final Throwable e)
			{
				isOn=false;
			}
		}
		this.getButton(BUTTON_POSITIVE).setEnabled(isOn);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		final LayoutInflater inflater=LayoutInflater.from(this.getContext());
		final View titleView=inflater.inflate(R.layout.dialog_title, null);
		final TextView nameView=(TextView)titleView.findViewById(R.id.name);
		nameView.setText(R.string.indentation);
		this.setCustomTitle(titleView);
		final View contentView=inflater.inflate(R.layout.indent, null, false);
		this.setView(contentView);
		this.tabRadio=(RadioButton)contentView.findViewById(R.id.tabRadio);
		this.spaceRadio=(RadioButton)contentView.findViewById(R.id.spaceRadio);
		this.spaceText=(EditText)contentView.findViewById(R.id.spaceText);
		final TextView spaceText1=(TextView)contentView.findViewById(R.id.spaceText1);
		final TextView spaceText2=(TextView)contentView.findViewById(R.id.spaceText2);
		final String spaceChar=this.getContext().getString(R.string.space_char);
		final String[] components=spaceChar.split("%d");
		// Splits the text around the count field: "%d spaces" gives "" and " spaces". With nothing
		// after %d the trailing piece is dropped, so the whole text, minus %d, goes after the
		// field.
		if(components.length==2)
		{
			spaceText1.setText(components[0]);
			spaceText2.setText(components[1]);
		}
		else
		{
			spaceText1.setText(null);
			spaceText2.setText(spaceChar.replace("%d", ""));
		}
		this.spaceText.post(new SelectAllRunnable(this));
		final SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this.getContext());
		final int indentSize=prefs.getInt("indentation", 0);
		if(indentSize==0)
		{
			this.tabRadio.setChecked(true);
			this.spaceRadio.setChecked(false);
			this.spaceText.setText(Integer.toString(4));
			this.spaceText.setEnabled(false);
		}
		else
		{
			this.tabRadio.setChecked(false);
			this.spaceRadio.setChecked(true);
			this.spaceText.setText(Integer.toString(indentSize));
			this.spaceText.setEnabled(true);
		}
		// Registered only after the initial state is set, so those setChecked and setText calls
		// trigger none of them.
		this.tabRadio.setOnCheckedChangeListener(new TabRadioListener(this));
		this.spaceRadio.setOnCheckedChangeListener(new SpaceRadioListener(this));
		this.spaceText.addTextChangedListener(new IndentTextWatcher(this));
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
	}

}
