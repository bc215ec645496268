/*
 * On click, converts SteamPropertyActivity.volume[0] with volumeToUnit to the unit in the owner's
 * volumeUnitSpinner, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class SixteenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

SixteenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], owner.volumeUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
