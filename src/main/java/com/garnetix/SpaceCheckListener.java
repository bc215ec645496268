/*
 * Keeps IndentDialog's radio pair exclusive from the space side: checking space unchecks tab and
 * enables the count field, then OK is checked again.
 */
package com.garnetix;

import android.widget.CompoundButton;

//-------------------------------------------------------------------------------------------------
final class SpaceCheckListener implements CompoundButton.OnCheckedChangeListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ IndentDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ SpaceCheckListener(final IndentDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		// Setting tab to the opposite state makes TabCheckListener set space to the state it
		// already has; CompoundButton fires only on a real change, so the two listeners do not
		// loop.
		this.owner.tabRadio.setChecked(!isChecked);
		this.owner.spaceField.setEnabled(isChecked);
		this.owner.updateOkButton();
	}
}
