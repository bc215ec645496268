/*
 * On click, converts SteamPropertyActivity.liqGamma[0] with gammaToUnit to the unit in the owner's
 * liqGammaUnitSpinner, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ThirteenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

ThirteenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.liqGamma[0], owner.liqGammaUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
