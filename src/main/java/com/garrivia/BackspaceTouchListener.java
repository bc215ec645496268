/*
 * Touch listener for the backspace key. A press marks "<-" as the current key and redraws the
 * hints, and a release sets the static pause flag.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class BackspaceTouchListener implements View.OnTouchListener {

	final ButtonAdapter panel;

	BackspaceTouchListener( ButtonAdapter panel )
	{
		this.panel = panel;
	}
	
	@Override
	public final boolean onTouch( View v, MotionEvent e ) 
	{
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			com.QuavaDor.FormulaSurfaceView.scene.currentKey = "<-";
			com.QuavaDor.FormulaSurfaceView.instance.drawHints();
		}
		else if (e.getAction() == MotionEvent.ACTION_UP) app.calc.DetectorProbe.isPaused = true;
		
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;

	}
}
