/*
 * On click, converts SteamPropertyActivity.liqVolume[0] with volumeToUnit to the unit in the
 * owner's liqVolumeUnitSpinner, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class SeventeenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

SeventeenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.liqVolume[0], owner.liqVolumeUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
