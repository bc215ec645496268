/*
 * Opens a follow-up dialog for a menu item. Items 0, 1, 2, 3 and 4 open dialogs 2001, 2005, 2002,
 * 2003 and 2004. Any other index is ignored.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class DialogMenuListener
	implements android.content.DialogInterface.OnClickListener
{

	final ThermodroidActivity activity;

	DialogMenuListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if(which == 1)
		{
			activity.showDialog(2005);
		}
		if(which == 0 || which == 2)
		{
			if(which == 0)
			{
				activity.showDialog(2001);
			}
			if(which == 2)
			{
				activity.showDialog(2002);
			}
		}
		if(which == 3)
		{
			activity.showDialog(2003);
		}
		if(which == 4)
		{
			activity.showDialog(2004);
		}
	}
}
