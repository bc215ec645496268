/*
 * Confirming the clear saves a snapshot for undo, then resets AppState2.
 */
package com.garrivia;

import android.content.DialogInterface;

final class ConfirmPositiveListener implements DialogInterface.OnClickListener
{
		final ConfirmDialogFragment owner;

		ConfirmPositiveListener(ConfirmDialogFragment outer)
		{
				this.owner = outer;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
				// The buttons and the AppState2 flags are set together so they stay in step.
				calc.undoButton.setEnabled(true);
				calc.redoButton.setEnabled(false);

				AppState2.undoEnabled = true;
				AppState2.redoEnabled = false;
				// Saved before reset(), so the snapshot holds the state from before the clear.
				AppState2.undoManager.saveState();

				AppState2.instance.reset();
		}

}
