/*
 * On dismiss, this removes managed dialog 906, so the next showDialog(906) builds it again instead
 * of reusing the old one.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class DismissRemoveListener
	implements android.content.DialogInterface.OnDismissListener
{

	final ThermodroidActivity activity;

	DismissRemoveListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onDismiss(DialogInterface dialog)
	{
		activity.removeDialog(906);
	}
}
