package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class TwelfthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

TwelfthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    // Liquid enthalpy goes through enthalpyToUnit using the liqEnthalpyUnitSpinner choice. A
    // spinner with no selection throws.
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.liqEnthalpy[0], owner.liqEnthalpyUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
