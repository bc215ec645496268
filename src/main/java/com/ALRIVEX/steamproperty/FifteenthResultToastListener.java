/*
 * On click, converts SteamPropertyActivity.vapCompressibility[0] with compressibilityToUnit to the
 * owner's vapCompressibilityUnitSpinner choice, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class FifteenthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

FifteenthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.vapCompressibility[0], owner.vapCompressibilityUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
