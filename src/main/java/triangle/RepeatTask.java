package triangle;

import java.util.TimerTask;

/**
 * Runs every 100 ms while a finger is down and drives key repeat through tickRepeat, posted to the
 * UI thread, so it never draws beside a touch or key.
 */
final class RepeatTask extends TimerTask
{
    ActivityState view;

    public RepeatTask(ActivityState panel)
    {
        view=panel;
    }

    public final void run()
    {
        view.post(new Runnable()
        {
            public final void run()
            {
                view.tickRepeat();
            }
        });
    }
}
