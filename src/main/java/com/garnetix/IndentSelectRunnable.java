/*
 * Posted to IndentDialog's space-count field once the dialog is built; it moves the cursor to the
 * end of the text and then clears the field's focus.
 */
package com.garnetix;

//-------------------------------------------------------------------------------------------------
final class IndentSelectRunnable implements Runnable
{
	//---------------------------------------------------------------------------------------------
	final /* package */ IndentDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ IndentSelectRunnable(final IndentDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final void run()
	{
		// A selection at the text length puts the caret after the last character; for example, for
		// "4" it is at position 1.
		this.owner.spaceField.setSelection(this.owner.spaceField.getText().length());
		this.owner.spaceField.clearFocus();
	}
}
