/*
 * Dismisses the Dialog given at construction when the view it is set on is clicked, whatever that
 * view is.
 */
package com.garrivia;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener
{
	final prin owner;
	private final Dialog dialog;

	CloseDialogListener(prin owner, Dialog dialog)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.dismiss();
	}

}
