/*
 * When a dialog is cancelled, this sets settings.dialogClosed to true so other activity code can
 * see that it closed.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class CancelFlagListener
	implements android.content.DialogInterface.OnCancelListener
{

	final ThermodroidActivity activity;

	CancelFlagListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onCancel(DialogInterface dialog)
	{
		activity.settings.dialogClosed = true;
	}
}
