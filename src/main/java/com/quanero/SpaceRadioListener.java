/*
 * When the spaces radio toggles, this sets the tab radio to the opposite, enables the count field
 * only for spaces and rechecks OK. The tab radio's echoing callback sets this radio to its current
 * state, so no loop results.
 */
package com.quanero;

import android.widget.CompoundButton;

final class SpaceRadioListener implements CompoundButton.OnCheckedChangeListener
{
	final IndentDialog dialog;
	
	SpaceRadioListener(final IndentDialog indentDialog)
	{
		super();
		this.dialog=indentDialog;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked)
	{
		this.dialog.tabRadio.setChecked(!checked);
		this.dialog.spaceText.setEnabled(checked);
		this.dialog.updateOkButton();
	}
}
