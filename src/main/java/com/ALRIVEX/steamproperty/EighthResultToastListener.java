/*
 * On click, converts SteamPropertyActivity.liqCv[0] with cvToUnit to the owner's liqCvUnitSpinner
 * choice, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class EighthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

EighthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.liqCv[0], owner.liqCvUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
