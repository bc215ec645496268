/*
 * Dialog button click handler whose onClick does nothing; it only keeps the activity it was built
 * with.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class IgnoreClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final ThermodroidActivity activity;

	IgnoreClickListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
