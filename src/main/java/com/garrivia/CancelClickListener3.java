/*
 * Cancels the dialog whose button was pressed, whichever button this listener is registered on.
 */
package com.garrivia;

import android.content.DialogInterface;

final class CancelClickListener3 implements DialogInterface.OnClickListener 
{
    final prin owner;
	CancelClickListener3(prin owner)
	{
        super();
        this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n)
	{
		dialogInterface.cancel();
	}
}
