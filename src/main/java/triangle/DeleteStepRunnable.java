/*
 * One repeated key step on the handler's thread: calc handles the key, the cursor is redrawn
 * unless a key is held, then the buffer is flushed.
 */
package triangle;

import app.calc.DetectorProbe;

final class DeleteStepRunnable implements Runnable
{
    final DeleteRepeatThread thread;
    DeleteStepRunnable(DeleteRepeatThread repeatThread)
    {
        this.thread=repeatThread;
    }

    public final void run()
    {
        ActivityState.calc.onKey(thread.view.canvas);
        if (!DetectorProbe.isHeld)
        {
            ActivityState.calc.drawCursor(thread.view.canvas);
        }
        thread.view.flushToScreen();
    }
}
