/*
 * Opens this app's store page through prin.openThisAppInStore and then dismisses the dialog. The
 * context and text handed to the constructor are kept in fields alongside it.
 */
package com.garrivia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class OwnerActionDismissListener implements View.OnClickListener
{
	final prin owner;
	private final String text;
	private final Dialog dialog;
	private final Context context;
	
	OwnerActionDismissListener(prin owner, Context context, String text, Dialog dialog) 
	{
		super();
		this.owner = owner;
		this.context = context;
		this.text = text;
		this.dialog = dialog;
	}
	

	@Override
	public final void onClick(View view)
	{
        prin.openThisAppInStore(owner);
		this.dialog.dismiss();
	}


}
