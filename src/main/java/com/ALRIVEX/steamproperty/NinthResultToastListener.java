/*
 * On click, converts SteamPropertyActivity.vapCv[0] with cvToUnit to the owner's vapCvUnitSpinner
 * choice, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class NinthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

NinthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.vapCv[0], owner.vapCvUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
