/*
 * Negative button of the number input dialog: clears interto.hasDragged and cancels the dialog
 * without starting a calculation.
 */
package callavik;

import android.content.DialogInterface;

final class CancelClickListener
	implements DialogInterface.OnClickListener
{
	CancelClickListener(InputDialogFragment inputdialogfragment)
	{
		dialog = inputdialogfragment;
	}
	final public void onClick(DialogInterface dialoginterface, int i)
	{
		interto.hasDragged = false;
		dialoginterface.cancel();
	}

	final InputDialogFragment dialog;
}
