package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class EleventhResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

EleventhResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    // Vapor visco is converted with the vapViscoUnitSpinner choice. Formatting uses 12; a
    // spinner with no selection throws.
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.vapVisco[0], owner.vapViscoUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
