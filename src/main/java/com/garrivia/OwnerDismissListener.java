/*
 * On click, calls prin.openProVersionInStore with the owner, then dismisses the dialog it was
 * built with.
 */
package com.garrivia;

import android.app.Dialog;
import android.view.View;

final class OwnerDismissListener implements View.OnClickListener 
{
	final prin owner;

	private final Dialog dialog;
	
	OwnerDismissListener(prin owner, Dialog dialog) 
	{
		super();
		this.owner= owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view)
	{
		prin.openProVersionInStore(owner);
		this.dialog.dismiss();
	}

}
