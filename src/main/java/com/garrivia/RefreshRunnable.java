package com.garrivia;

import app.calc.EditorCanvas;

final class RefreshRunnable implements Runnable {
	
	final CharDeleteThread owner;

	/**
	 * Applies the held key again and redraws the display, drawing the cursor only while
	 * EditorCanvas is not hidden, then posts the frame to the surface.
	 */
	@Override
	public final void run() {

			AppState2.editor.drawFrame(AppState2.canvas);
			if(!EditorCanvas.hidden){
				owner.owner.drawCursor();
			}
			owner.owner.drawBitmapToSurface();
	}

	RefreshRunnable(CharDeleteThread charDeleteThread) {
		
		this.owner = charDeleteThread;
	}

}
