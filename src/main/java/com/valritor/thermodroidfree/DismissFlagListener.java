/*
 * When a dialog is dismissed, this sets settings.dialogClosed to true so other activity code can
 * see that it closed.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class DismissFlagListener
	implements android.content.DialogInterface.OnDismissListener
{

	final ThermodroidActivity activity;

	DismissFlagListener(ThermodroidActivity a)
	{
		activity = a;
	}
	
	public void onDismiss(DialogInterface dialog)
	{
		activity.settings.dialogClosed = true;
	}
}
