/*
 * Sets the owning DialogFunction's result to 12 when a dialog button is pressed, then sends an
 * empty message through the handler it was given.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.os.Handler;

final class DialogClickListener implements DialogInterface.OnClickListener
{
	final DialogFunction dialogFunction;
	private final Handler handler;
	
	DialogClickListener(DialogFunction dialogFunction, Handler handler)
	{
		this.dialogFunction=dialogFunction;
		this.handler=handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
		dialogFunction.result = 12;
		handler.sendMessage(handler.obtainMessage());
	}
}
