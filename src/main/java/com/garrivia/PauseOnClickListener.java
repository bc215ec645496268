/*
 * Runs one undo step and redraws the canvas, then updates the undo and redo buttons to match.
 */
package com.garrivia;

import android.view.View;

final class PauseOnClickListener implements View.OnClickListener
{
		final calc owner;

		PauseOnClickListener(calc outer)
		{
				this.owner = outer;
		}

		@Override
		public final void onClick(View view)
		{
				AppState2.undoManager.undo();
				AppState2.instance.redrawCanvasFrame();

				// Undo turns off once no steps remain, while redo always turns on because a step
				// has just been undone.
				if (AppState2.undoManager.undoCount <= 0)
				{
						calc.undoButton.setEnabled(false);
						AppState2.undoEnabled = false;
				}

				calc.redoButton.setEnabled(true);
				AppState2.redoEnabled = true;
		}

}
