/*
 * On click, reads SteamPropertyActivity.vapVolume[0], converts it with volumeToUnit to the unit
 * picked in the owner's vapVolumeUnitSpinner, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class EighteenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

EighteenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.vapVolume[0], owner.vapVolumeUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
