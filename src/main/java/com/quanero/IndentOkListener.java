/*
 * Saves the indent choice when OK is pressed: 0 for tabs or the typed space count, written with
 * apply and then passed on through AppUtils.applySettings. Any failure, such as an unparsable
 * count, is shown as an operation-failed error.
 */
package com.quanero;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrivia.R;

final class IndentOkListener implements DialogInterface.OnClickListener
{
	final IndentDialog dialog;
	
	IndentOkListener(final IndentDialog indentDialog)
	{
		dialog=indentDialog;
	}
	
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int whichButton)
	{
		try
		{
			final int indentSize=this.dialog.tabRadio.isChecked() ? 0 : Integer.parseInt(this.dialog.spaceText.getText().toString());
			final SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this.dialog.getContext());
			prefs.edit().putInt("indentation", indentSize).apply();
			AppUtils.applySettings(this.dialog.getContext());
		}
		catch(final Throwable e)
		{
			AppUtils.showError(this.dialog.getContext(), R.string.operation_failed, e, true);
		}
	}
}
