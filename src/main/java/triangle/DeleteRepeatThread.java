/*
 * Repeats a delete step in the background: every 300 ms it posts a DeleteStepRunnable to
 * DetectorProbe.handler until DetectorProbe.isPaused becomes true.
 */
package triangle;

import app.calc.DetectorProbe;

final class DeleteRepeatThread extends Thread {
    final ActivityState       view;

    public DeleteRepeatThread(ActivityState panel)
    {
        super();
        view=panel;
    }

    public final void run()
    {
        try
        {
            DetectorProbe.isFrozen = true;

            while (!DetectorProbe.isPaused)
            {
                DetectorProbe.handler.post(new DeleteStepRunnable(this));

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {

                    throw new RuntimeException(
                            "Could not wait between char delete.", e);
                }
            }

        }catch (Exception e)
        {
            // An interrupted sleep is rethrown as a RuntimeException and caught here, which clears
            // both isFrozen and isPaused.
            DetectorProbe.isFrozen = false;
            DetectorProbe.isPaused = false;
        }
    }
}
