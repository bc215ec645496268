/*
 * On click, converts SteamPropertyActivity.enthalpy[0] with enthalpyToUnit to the unit in the
 * owner's enthalpyUnitSpinner, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class FirstResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

FirstResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[0], owner.enthalpyUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
