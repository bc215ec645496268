package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class SecondResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

SecondResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    // Shows visco[0] in the unit chosen in viscoUnitSpinner. It fails if that spinner has no
    // selection.
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.visco[0], owner.viscoUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
