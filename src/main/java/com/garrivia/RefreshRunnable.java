package com.garrivia;

import app.calc.EditorCanvas;

final class RefreshRunnable implements Runnable {
	
	final CharDeleteThread owner;

	/**
	 * Redraws the display, drawing the cursor only while EditorCanvas is unblocked, then restarts
	 * the owner's background task.
	 */
	@Override
	public final void run() {

			Output.mainDisplay.initializeDisplay(Output.canvas);
			if(!EditorCanvas.blocked){
				Output.mainDisplay.drawCursor(Output.canvas);
			}
			owner.owner.startBackgroundTask();
	}

	RefreshRunnable(CharDeleteThread charDeleteThread) {
		
		this.owner = charDeleteThread;
	}

}
