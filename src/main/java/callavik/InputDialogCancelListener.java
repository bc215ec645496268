package callavik;

import android.content.DialogInterface;

/**
 * Cancel button listener for dialog.
 */
final class InputDialogCancelListener implements DialogInterface.OnClickListener {

	final InputDialogBuilder dialog;
	/**
	 * @param dialog
	 */
	InputDialogCancelListener(InputDialogBuilder dialog) {
		this.dialog = dialog;
	}
	/**
	 * Only cancels the dialog. The stored degree and results stay unchanged.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		// Canceled.
		dialog.cancel();
	}
}
