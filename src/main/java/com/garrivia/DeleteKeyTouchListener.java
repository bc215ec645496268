/*
 * Touch handler for the delete key. On both press and release it enables the undo button, disables
 * the start button, sets FormulaSurfaceView.buttonBEnabled, clears buttonAEnabled and captures
 * history. Only the press records "Del" as the scene's current key and redraws hints, and only the
 * release sets DetectorProbe.isPaused.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

import com.QuavaDor.FormulaSurfaceView;

import app.calc.DetectorProbe;

final class DeleteKeyTouchListener implements View.OnTouchListener {
    final ButtonAdapter owner;

    DeleteKeyTouchListener(ButtonAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            formm.undoButton.setEnabled(true);
            formm.startButton.setEnabled(false);
            FormulaSurfaceView.buttonBEnabled = true;
            FormulaSurfaceView.buttonAEnabled = false;
            FormulaSurfaceView.history.capture();
            FormulaSurfaceView.scene.currentKey = "Del";
            FormulaSurfaceView.instance.drawHints();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            DetectorProbe.isPaused = true;
            formm.undoButton.setEnabled(true);
            formm.startButton.setEnabled(false);
            FormulaSurfaceView.buttonBEnabled = true;
            FormulaSurfaceView.buttonAEnabled = false;
            FormulaSurfaceView.history.capture();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
