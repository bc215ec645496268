/*
 * Dialog click handler whose onClick does nothing.
 */
package callavik;

import android.content.DialogInterface;

final class NoopClickListener
	implements DialogInterface.OnClickListener
{

	NoopClickListener(SheetView sheetview)
	{
		sheetView = sheetview;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}

	final SheetView sheetView;
}
