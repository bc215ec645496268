package triangle;

import java.util.TimerTask;

/**
 * Runs every 500 ms on the redraw timer's thread and redraws the cursor through tickIdle.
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
        view.tickIdle();
    }
}
