package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

import app.calc.DetectorProbe;
import app.view.MolarView;

final class KeyTouchListener implements View.OnTouchListener {
    final KeypadAdapter4 owner;
    KeyTouchListener(KeypadAdapter4 keypadView) {
      this.owner = keypadView;
    }
  
    public final boolean onTouch(View view, MotionEvent event) {
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press sends "<-" once, and a release only
      // sets the flag.
      if (event.getAction() == 0) {
        MolarView.model.currentKey = "<-";
        MolarView.instance.drawOverlay();
      } else if (event.getAction() == 1) {
        DetectorProbe.isPaused = true;
      } 
      // Returning false lets the view's own touch handling run too.
      return false;
    }
  }
