/*
 * When the action popup closes without a row choice, collapses the selection to one item and
 * redraws the sheet.
 */
package callavik;

final class ActivityDismissListener
	implements callavik.DismissCallback
{
	final interto activity;

	ActivityDismissListener(interto activity)
	{
		this.activity = activity;
	}


	public final void onDismissed()
	{
		interto.state.keepOneSelected();
		interto.state.refresh(interto.drawCanvas);
		activity.presentBitmap();
	}
}
