package com.garrivia;

import app.calc.EditorCanvas;
import android.view.MotionEvent;
import android.view.View;

final class KeyState implements View.OnTouchListener {
    final KeypadAdapter3 owner;

    KeyState(KeypadAdapter3 kpt) {
        owner = kpt;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Returning false leaves the event unconsumed,
        // so the view's own handling still runs.
        if (event.getAction() == 0) {
            AppState2.editor.pendingText = " ->  ";
            AppState2.instance.redrawFrame();
        } else if (event.getAction() == 1) {
            EditorCanvas.touchReady = true;
        }
        return false;
    }
}
