package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class FifthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

FifthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    // Vaporization enthalpy goes through enthalpyToUnit using the enthalpVaporUnitSpinner choice.
    // A spinner with no selection throws.
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpVapor[0], owner.enthalpVaporUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
