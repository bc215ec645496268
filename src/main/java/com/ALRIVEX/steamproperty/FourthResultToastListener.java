/*
 * On click, converts SteamPropertyActivity.compressibility[0] with compressibilityToUnit to the
 * owner's compressibilityUnitSpinner choice, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class FourthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

FourthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.compressibility[0], owner.compressibilityUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
