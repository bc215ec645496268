/*
 * Closes the popup window of a PopupHelper when a touch lands outside it and consumes that event;
 * every other touch is left unhandled.
 */
package callavik;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener
{
	final PopupHelper popup;

	DismissTouchListener(PopupHelper popupHelper)
	{
		this.popup = popupHelper;
	}

	public final boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			this.popup.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
