package triangle;

import java.util.TimerTask;

/**
 * Runs every 500 ms on the redraw timer's thread and posts tickIdle, which redraws the cursor, to
 * the UI thread, so it never draws beside a touch or key.
 */
final class RedrawTask extends TimerTask
{
    ActivityState view;

    public RedrawTask(ActivityState panel)
    {
        view=panel;
    }

    public final void run()
    {
        view.post(new Runnable()
        {
            public final void run()
            {
                view.tickIdle();
            }
        });
    }
}
