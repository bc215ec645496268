/*
 * Cancels the dialog on the button press it is registered for, and changes no regtos state.
 */
package com.garrivia;

import android.content.DialogInterface;

final class RegtosCancelListener  implements DialogInterface.OnClickListener
{
	final regtos owner;

	RegtosCancelListener (regtos owner)
	{
		super();
		this.owner=owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n)
	{
		dialogInterface.cancel();
	}
}
