/*
 * Queues a key step on DetectorProbe.handler every 300 ms while DetectorProbe.isPaused is false,
 * and sets DetectorProbe.isFrozen for the whole run.
 */
package app.view;

import app.calc.DetectorProbe;

final class RepeatThread extends Thread {
    final MolarView owner;

    RepeatThread(MolarView instance) {
        this.owner = instance;
    }

    @Override
    public final void run() {
        try {
            DetectorProbe.isFrozen = true;
            while (!DetectorProbe.isPaused) {
                // Each step runs on DetectorProbe.handler, not on this thread, and one step is
                // queued every 300 ms.
                DetectorProbe.handler.post(new RepeatStep(this));
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new RuntimeException("Could not wait between char delete.", e);
                }
            }
        } catch (Exception e2) {
            DetectorProbe.isFrozen = false;
            DetectorProbe.isPaused = false;
        }
    }
}
