/*
 * On click, computes liqEnthalpy[0] minus pressure[0] times liqVolume[0] times 1000, converts that
 * with enthalpyToUnit to the owner's liqIntEnergyUnitSpinner choice and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class TwentiethResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

TwentiethResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
	// Example: 400 - 1 × 0.001 × 1000 = 399 before unit conversion.
	double intEnergy = SteamPropertyActivity.liqEnthalpy[0] - SteamPropertyActivity.pressure[0]*SteamPropertyActivity.liqVolume[0] * 1000;
	
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.enthalpyToUnit(intEnergy, owner.liqIntEnergyUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
