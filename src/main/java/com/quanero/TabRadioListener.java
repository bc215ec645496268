/*
 * Mirror of SpaceRadioListener for the tab radio: it sets the spaces radio to the opposite,
 * disables the count field while tabs are chosen and rechecks OK.
 */
package com.quanero;

import android.widget.CompoundButton;

final class TabRadioListener implements CompoundButton.OnCheckedChangeListener
{
	final IndentDialog dialog;
	
	TabRadioListener(final IndentDialog indentDialog)
	{
		super();
		this.dialog=indentDialog;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked)
	{
		this.dialog.spaceRadio.setChecked(!checked);
		this.dialog.spaceText.setEnabled(!checked);
		this.dialog.updateOkButton();
	}
}
