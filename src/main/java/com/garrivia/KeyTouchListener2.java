package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

import app.calc.EditorCanvas;
import editor.EquationEditView;

final class KeyTouchListener2 implements View.OnTouchListener
{
	final KeypadView owner;

	KeyTouchListener2(KeypadView keypadViewIn)
	{
		super();
		this.owner = keypadViewIn;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Down and up both enable undo, disable redo and refresh calcTask. Only down sets lastKey
		// to "Del" and redraws; only up sets touchReleased.
		if(motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
			molc.undoButton.setEnabled(true);
			molc.redoButton.setEnabled(false);
			EquationEditView.firstEnabled = true;
			EquationEditView.secondEnabled = false;
			EquationEditView.calcTask.refresh();
			EquationEditView.model.lastKey = "Del";
			EquationEditView.instance.redraw();
		} else if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
			EditorCanvas.touchReleased = true;
			molc.undoButton.setEnabled(true);
			molc.redoButton.setEnabled(false);
			EquationEditView.firstEnabled = true;
			EquationEditView.secondEnabled = false;
			EquationEditView.calcTask.refresh();
		}
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}
}
