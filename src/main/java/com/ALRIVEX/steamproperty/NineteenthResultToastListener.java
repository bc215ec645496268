/*
 * On click, computes enthalpy[0] minus pressure[0] times volume[0] times 1000, converts that with
 * enthalpyToUnit to the owner's intEnergyUnitSpinner choice and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class NineteenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

NineteenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
	// Example: 2800 - 1 × 0.2 × 1000 = 2600 before unit conversion.
	double intEnergy = SteamPropertyActivity.enthalpy[0] - SteamPropertyActivity.pressure[0]*SteamPropertyActivity.volume[0] * 1000;
	
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.enthalpyToUnit(intEnergy, owner.intEnergyUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
