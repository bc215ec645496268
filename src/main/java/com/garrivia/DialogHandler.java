/*
 * Handler that keeps a reference to its DialogFunction and is created on the looper that
 * DialogFunction.execute prepares.
 */
package com.garrivia;

import android.os.Handler;

final class DialogHandler extends Handler
{
	DialogHandler(DialogFunction dialogFunction)
	{
		this.dialogFunction=dialogFunction;
	}
	final DialogFunction dialogFunction;

}
