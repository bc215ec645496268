/*
 * When OK is pressed, saves the IndentDialog choice to the "indentation" preference (0 for tabs,
 * otherwise the parsed space count) and then calls FileUtils.refreshEditors. Any exception is
 * reported through FileUtils.showError instead of escaping the click handler.
 */
package com.garnetix;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.garrivia.R;

//-------------------------------------------------------------------------------------------------
final class IndentOkListener implements DialogInterface.OnClickListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ IndentDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ IndentOkListener(final IndentDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		try
		{
			// The field is parsed only in space mode, where updateOkButton has already kept OK
			// disabled unless the text is an integer from 1 to 50.
			final int value =
				this.owner.tabRadio.isChecked() ?
				0 : Integer.parseInt(this.owner.spaceField.getText().toString());

			// apply() updates the in-memory preferences immediately, so refreshEditors sees the
			// new value even though the disk write happens later.
			PreferenceManager.getDefaultSharedPreferences(this.owner.getContext())
			.edit()
			.putInt("indentation", value)
			.apply();

			FileUtils.refreshEditors(this.owner.getContext());
		}
		catch(final Throwable thr)
		{
			FileUtils.showError(this.owner.getContext(), R.string.operation_failed, thr, true);
		}
	}
}
