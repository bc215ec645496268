/*
 * Applies a property picked from a list: the clicked position indexes settings.propertyItems and
 * the popup selects that item. Values are then recomputed before the display is refreshed.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class PropertyChoiceListener
	implements android.content.DialogInterface.OnClickListener
{

	final ThermodroidActivity activity;

	PropertyChoiceListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.settings.propertyPopup.select(activity.settings.propertyItems[which]);
		activity.updateValues();
		activity.updateDisplay();
	}
}
