package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

import app.calc.DetectorProbe;
import app.view.MolarView;

final class KeyTouchListener2 implements View.OnTouchListener
{
	final KeypadAdapter4 owner;

	KeyTouchListener2(KeypadAdapter4 keypadViewIn)
	{
		super();
		this.owner = keypadViewIn;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Down and up both enable undo, disable redo and refresh history. Only down sets lastKey
		// to "Del" and redraws; only up sets touchReleased.
		if(motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
			molc.undoButton.setEnabled(true);
			molc.redoButton.setEnabled(false);
			MolarView.firstEnabled = true;
			MolarView.secondEnabled = false;
			MolarView.history.push();
			MolarView.model.currentKey = "Del";
			MolarView.instance.drawOverlay();
		} else if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
			DetectorProbe.isPaused = true;
			molc.undoButton.setEnabled(true);
			molc.redoButton.setEnabled(false);
			MolarView.firstEnabled = true;
			MolarView.secondEnabled = false;
			MolarView.history.push();
		}
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}
}
