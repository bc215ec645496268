/*
 * On the dialog's button press, checks the entered text with prin.isValidRange. If the text is
 * accepted, it sets eqsol.degree and starts the eqsol activity.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

final class ParameterConfirmListener implements DialogInterface.OnClickListener
{
	private final EditText input;
	final prin owner;

	ParameterConfirmListener(prin owner, EditText input)
	{
		super();
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		String value = this.input.getText().toString();
	
		if (prin.isValidRange(this.input)) {
			// The text is parsed as a double and the cast truncates toward zero, so a parsed 3.7
			// becomes 3.
			eqsol.degree = (int)Double.parseDouble(value);
			Intent intent = new Intent(this.owner, eqsol.class);
			this.owner.startActivity(intent);
		}
	}


}
