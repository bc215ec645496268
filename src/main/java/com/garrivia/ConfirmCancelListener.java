/*
 * Negative-button handler for the confirmation dialog: it cancels the dialog and changes no app
 * state.
 */
package com.garrivia;

import android.content.DialogInterface;

// Cancel Button Clicked

final class ConfirmCancelListener implements DialogInterface.OnClickListener
{
		final ConfirmDialogFragment owner;

		ConfirmCancelListener(ConfirmDialogFragment outer)
		{
				this.owner = outer;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
				dialog.cancel();
		}

}
