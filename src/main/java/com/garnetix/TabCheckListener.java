/*
 * Keeps IndentDialog's radio pair exclusive from the tab side: checking tab unchecks space and
 * disables the count field, then OK is checked again.
 */
package com.garnetix;

import android.widget.CompoundButton;

//-------------------------------------------------------------------------------------------------
final class TabCheckListener implements CompoundButton.OnCheckedChangeListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ IndentDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ TabCheckListener(final IndentDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		// The field is disabled in tab mode, and updateOkButton then treats tab mode as always
		// valid.
		this.owner.spaceRadio.setChecked(!isChecked);
		this.owner.spaceField.setEnabled(!isChecked);
		this.owner.updateOkButton();
	}
}
