package com.garrivia;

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
	   // The arrow shows while the key is held down.
	   if (m.getAction() == MotionEvent.ACTION_DOWN)
	   {
	 	  Output.state.displayText = "<-";
	 	  Output.instance.redrawFrame();
	   }
	   else if (m.getAction() == MotionEvent.ACTION_UP)
	   {
	     Output.state.backspaceReleased = true;
	   }
	   // Returns false so the touch is not consumed and other handlers still receive it.
	   return(false);
	 }
}
