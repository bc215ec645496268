/*
 * On click, converts SteamPropertyActivity.gamma[0] with gammaToUnit to the owner's
 * gammaUnitSpinner choice, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class ThirdResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

ThirdResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.gamma[0], owner.gammaUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
