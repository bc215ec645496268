/*
 * Handles a click on one popup row: it reports the row's index and action code to the popup's
 * listener, then closes the popup unless that row's action is marked selected.
 */
package callavik;

import android.view.View;

final class ActionClickListener
	implements View.OnClickListener
{

	ActionClickListener(ActionPopup popup, int index, int actionCode)
	{
		_popup = popup;
		_index = index;
		_actionCode = actionCode;
	}

	public final void onClick(View view)
	{
		if (_popup.actionListener != null)
			_popup.actionListener.onActionSelected(_index, _actionCode);
		if (!_popup.getAction(_index).selected)
		{
			// Set before dismiss() so ActionPopup.onDismiss skips the dismiss callback for an item
			// choice.
			_popup.dismissedByItem = true;
			_popup.dismiss();
		}
	}

	final ActionPopup _popup;
	private final int _index;
	private final int _actionCode;
}
