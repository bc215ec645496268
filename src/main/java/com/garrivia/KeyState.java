/*
 * On press it sets the editor's pending text to ' ->  ' and redraws; on release it sets
 * EditorCanvas.touchReady.
 */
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppState2.editor.pendingText = " ->  ";
            AppState2.instance.redrawFrame();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            EditorCanvas.touchReady = true;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
