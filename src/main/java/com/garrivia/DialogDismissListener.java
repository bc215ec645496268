/*
 * Closes the Dialog passed in at construction on any click of the view it listens to, and does
 * nothing else.
 */
package com.garrivia;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
	final prin owner;

	@Override
	public final void onClick(View view)
	{
		this.dialog.dismiss();
	}

	private final Dialog dialog;

	DialogDismissListener(prin owner, Dialog dialog)
	{
		super();
		this.owner= owner;
		this.dialog = dialog;
	}


}
