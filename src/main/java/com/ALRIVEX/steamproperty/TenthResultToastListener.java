package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class TenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

TenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    // Liquid visco is converted with the liqViscoUnitSpinner choice. Formatting uses 12; a
    // spinner with no selection throws.
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.liqVisco[0], owner.liqViscoUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
