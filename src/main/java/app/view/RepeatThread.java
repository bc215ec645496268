package app.view;

import app.calc.EditorCanvas;

final class RepeatThread extends Thread {
    final MolarView owner;

    RepeatThread(MolarView instance) {
        this.owner = instance;
    }

    @Override
    public final void run() {
        try {
            EditorCanvas.isFrozen = true;
            while (!EditorCanvas.isStopped) {
                // Each step runs on EditorCanvas.handler, not on this thread, and one step is
                // queued every 300 ms.
                EditorCanvas.handler.post(new RepeatStep(this));
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // This is caught by the outer handler, so an interrupt ends the loop and
                    // clears both flags.
                    throw new RuntimeException("Could not wait between char delete.", e);
                }
            }
        } catch (Exception e2) {
            EditorCanvas.isFrozen = false;
            EditorCanvas.isStopped = false;
        }
    }
}
