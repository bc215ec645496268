/*
 * Posted to the count field by IndentDialog: puts the cursor at the end of the field's text and
 * drops its focus.
 */
package com.quanero;

final class SelectAllRunnable implements Runnable
{
	final IndentDialog dialog;
	
	SelectAllRunnable(final IndentDialog indentDialog)
	{
		super();
		this.dialog=indentDialog;
	}
	
	@Override
	public final void run()
	{
		this.dialog.spaceText.setSelection(this.dialog.spaceText.getText().length());
		this.dialog.spaceText.clearFocus();
	}
}
