/*
 * On click, computes vapEnthalpy[0] minus pressure[0] times vapVolume[0] times 1000, converts that
 * with enthalpyToUnit to the owner's vapIntEnergyUnitSpinner choice and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class TwentyFirstResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

TwentyFirstResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
	// Example: 2700 - 2 × 0.9 × 1000 = 900 before unit conversion.
	double intEnergy = SteamPropertyActivity.vapEnthalpy[0] - SteamPropertyActivity.pressure[0]*SteamPropertyActivity.vapVolume[0] * 1000;
	
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.enthalpyToUnit(intEnergy, owner.vapIntEnergyUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
