/*
 * Base for dialogs that edit one line of text under a label. Subclasses fill the title and label
 * views and judge the text with isValidText. onCreate inflates the layout and attaches
 * LabelEditWatcher, which together with onStart keeps the positive button enabled only for valid
 * text.
 */
package com.quanero;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public abstract class LabelEditDialog extends AlertDialog
{
	private EditText editText;
	
	/**
	 * editText is assigned in onCreate, so this must not be called before the dialog is created.
	 */
	protected final String getText()
	{
		return this.editText.getText().toString();
	}
	
	protected LabelEditDialog(final Context context)
	{
		super(context);
		this.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Not final: a subclass override replaces the default LabelEditWatcher on the field.
	 */
	protected void addTextWatcher(final EditText text)
	{
		text.addTextChangedListener(new LabelEditWatcher(this));
	}
	
	protected abstract void setupTitle(final TextView view);
	protected abstract boolean isValidText(final String value);
	protected abstract void setupLabel(final TextView view);

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		final LayoutInflater inflater=LayoutInflater.from(this.getContext());
		final View titleView=inflater.inflate(R.layout.dialog_title, null);
		this.setupTitle((TextView)titleView.findViewById(R.id.name));
		this.setCustomTitle(titleView);
		final View contentView=inflater.inflate(R.layout.label_edit, null, false);
		this.setView(contentView);
		this.setupLabel((TextView)contentView.findViewById(R.id.label));
		this.editText=(EditText)contentView.findViewById(R.id.name);
		this.addTextWatcher(this.editText);		
		// The title and content views are set before super.onCreate, which builds the dialog from
		// them.
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The positive button is null when none was set. Checked on start so the
		// initial text decides OK.
		final Button button=this.getButton(BUTTON_POSITIVE);
		if(button!=null)
			AppUtils.setButtonEnabled(button, this.isValidText(this.editText.getText().toString()));
	}
}
