/*
 * Applies a fluid picked from a list: the clicked position indexes settings.fluidItems and the
 * popup selects that item. Values are then recomputed before the display is refreshed.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class FluidChoiceListener
	implements android.content.DialogInterface.OnClickListener
{

	final ThermodroidActivity activity;

	FluidChoiceListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.settings.fluidPopup.select(activity.settings.fluidItems[which]);
		activity.updateValues();
		activity.updateDisplay();
	}
}
