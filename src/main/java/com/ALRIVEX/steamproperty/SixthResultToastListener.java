/*
 * On click, converts SteamPropertyActivity.liqCp[0] with cpToUnit to the owner's liqCpUnitSpinner
 * choice, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class SixthResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

SixthResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.liqCp[0], owner.liqCpUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
