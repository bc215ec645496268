/*
 * Backspace key touch handler: a press stores "<-" as the editor's pending text and redraws the
 * frame, and a release marks the editor canvas ready for touch.
 */
package com.garrivia;

import app.calc.EditorCanvas;
import android.view.MotionEvent;
import android.view.View;

final class BackspaceTouchListener2 implements View.OnTouchListener
{
	final KeypadAdapter3 owner;
	
	 BackspaceTouchListener2(KeypadAdapter3 owner)
	 {
		 this.owner = owner;
	 }
	 
	 public final boolean onTouch(View v, final MotionEvent m)
	 {
	   if (m.getAction() == MotionEvent.ACTION_DOWN)
	   {
	 	  AppState2.editor.pendingText = "<-";
	 	  AppState2.instance.redrawFrame();
	   }
	   else if (m.getAction() == MotionEvent.ACTION_UP)
	   {
	     EditorCanvas.touchReady = true;
	   }
	   // Returning false leaves the event unconsumed.
	   return(false);
	 }
}
