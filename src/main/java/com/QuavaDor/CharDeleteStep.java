/*
 * Runnable that runs one scene key action on the owning view's canvas, draws the cursor unless
 * DetectorProbe.isHeld is set, then presents.
 */
package com.QuavaDor;

import app.calc.DetectorProbe;

final class CharDeleteStep implements Runnable {
    final CharDeleteThread thread;

    CharDeleteStep(CharDeleteThread thd) { thread = thd; }

    public final void run() {
        FormulaSurfaceView.scene.onKey(thread.view.canvas);
        if (!DetectorProbe.isHeld) FormulaSurfaceView.scene.drawCursor(thread.view.canvas);
        thread.view.present();
    }
}
