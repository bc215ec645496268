/*
 * Touch handler for a keypad view: a press puts the key "<-" into MolarView's model and redraws
 * the overlay, and a release sets DetectorProbe.isPaused.
 */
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
      // A press sends "<-" once, and a release only sets the flag.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        MolarView.model.currentKey = "<-";
        MolarView.instance.drawOverlay();
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        DetectorProbe.isPaused = true;
      } 
      // Returning false leaves the event unconsumed, so the view's own handling still runs.
      return false;
    }
  }
