package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

import app.calc.EditorCanvas;
import app.view.MolarView;

final class KeyTouchListener implements View.OnTouchListener {
    final KeypadView owner;
    KeyTouchListener(KeypadView keypadView) {
      this.owner = keypadView;
    }
  
    public final boolean onTouch(View view, MotionEvent event) {
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press sends "<-" once, and a release only
      // sets the flag.
      if (event.getAction() == 0) {
        MolarView.model.displayText = "<-";
        MolarView.instance.processKey();
      } else if (event.getAction() == 1) {
        EditorCanvas.keyReleased = true;
      } 
      // Returning false lets the view's own touch handling run too.
      return false;
    }
  }
