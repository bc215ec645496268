/*
 * Dismisses the SearchReplaceDialog when Escape is pressed and leaves every other key to the
 * dialog's default handling.
 */
package com.garnetix;

import android.content.DialogInterface;
import android.view.KeyEvent;

//-------------------------------------------------------------------------------------------------
final class SearchKeyListener implements DialogInterface.OnKeyListener
{
	//---------------------------------------------------------------------------------------------
	final /* package */ SearchReplaceDialog owner;

	//---------------------------------------------------------------------------------------------
	/* package */ SearchKeyListener(final SearchReplaceDialog owner)
	{
		this.owner = owner;
	}


	//---------------------------------------------------------------------------------------------
	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
	{
		boolean returnValue;

		switch(keyCode)
		{
			// Returning true consumes the Escape key, so it is not passed on to any other handler
			// after dismissing.
			case KeyEvent.KEYCODE_ESCAPE:
				this.owner.dismiss();
				returnValue = true;
			break;
			// Returning false lets keys such as Back go through the normal dialog key handling.
			default:
				returnValue = false;
		}

		return returnValue;
	}
}
