/*
 * Runs one redo step and redraws the canvas, then updates the redo and undo buttons to match.
 */
package com.garrivia;

import android.view.View;

final class RunOnClickListener implements View.OnClickListener
{
		final calc owner;

		RunOnClickListener(calc outer)
		{
				this.owner = outer;
		}

		@Override
		public final void onClick(View view)
		{
				AppState2.undoManager.redo();
				AppState2.instance.redrawCanvasFrame();

				// Redo turns off once no steps remain, while undo always turns on because a step
				// has just been redone.
				if (AppState2.undoManager.redoCount <= 0)
				{
						calc.redoButton.setEnabled(false);
						AppState2.redoEnabled = false;
				}

				calc.undoButton.setEnabled(true);
				AppState2.undoEnabled = true;
		}

}
