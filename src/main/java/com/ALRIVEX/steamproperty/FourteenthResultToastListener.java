/*
 * On click, converts SteamPropertyActivity.vapGamma[0] with gammaToUnit to the unit in the owner's
 * vapGammaUnitSpinner, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class FourteenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

FourteenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.vapGamma[0], owner.vapGammaUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
