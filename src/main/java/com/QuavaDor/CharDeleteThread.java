/*
 * Background thread that, until DetectorProbe.isPaused becomes true, posts a CharDeleteStep to
 * DetectorProbe.handler every 300 ms, so each step runs on that handler's thread. It raises
 * isFrozen on entry.
 */
package com.QuavaDor;

import app.calc.DetectorProbe;

final class CharDeleteThread extends Thread {
    final FormulaSurfaceView view;

    CharDeleteThread(FormulaSurfaceView graphics) { view = graphics; }

    public final void run() {
        try {
            DetectorProbe.isFrozen = true;
            while (DetectorProbe.isPaused == false) {
                DetectorProbe.handler.post(new CharDeleteStep(this));
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ex) {
                    throw new RuntimeException("Could not wait between char delete.", ex);
                } // wait before the next delete
            }
        } catch (Exception e) {
            DetectorProbe.isFrozen = false;
            DetectorProbe.isPaused = false;
            return;
        }
    }
}
