/*
 * Lets the Enter key in a SearchReplaceDialog field press the dialog's positive (Search) button,
 * as long as that button is enabled.
 */
package com.garnetix;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

//*************************************************************************************************
public final class EnterKeyListener implements View.OnKeyListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ SearchReplaceDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ EnterKeyListener(final SearchReplaceDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event)
	{
		boolean returnValue;

		// When the positive button is disabled, Enter returns false and falls through to the
		// field's default key handling.
		if((keyCode == KeyEvent.KEYCODE_ENTER) &&
			this.owner.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled())
		{
			// Both the down and up events are consumed, but the click happens only on ACTION_UP,
			// so one key press gives exactly one click.
			if (event.getAction() == KeyEvent.ACTION_UP)
				this.owner.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			returnValue = true;
		}
		else returnValue = false;

		return returnValue;
	}
}
//*************************************************************************************************
