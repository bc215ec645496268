/*
 * On each click, shows a new ConfirmDialogFragment through the owner's fragmentManager under a
 * fixed tag.
 */
package com.garrivia;

import android.view.View;

final class AlertDialogListener implements View.OnClickListener
{
	final calc owner;

	AlertDialogListener(calc outer)
	{
		this.owner = outer;
	}

	@Override
	public final void onClick(View view)
	{
		(new ConfirmDialogFragment()).show(owner.fragmentManager, "Alert Dialog Fragment");
	}

}
