/*
 * On click, converts SteamPropertyActivity.vapCp[0] with cpToUnit to the owner's vapCpUnitSpinner
 * choice, formats it with 12 and shows it in a long toast.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.Toast;

final class SeventhResultToastListener
  implements View.OnClickListener
{

final SteamPropertyFragment owner;

SeventhResultToastListener(SteamPropertyFragment f)
{
	owner = f;
}

@Override
public final void onClick(View view)
{
    Toast.makeText(SteamPropertyActivity.activity.getApplicationContext(), ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.vapCp[0], owner.vapCpUnitSpinner.getSelectedItem().toString()), 12), Toast.LENGTH_LONG).show();
}
}
