package triangle;

import java.util.TimerTask;

/**
 * Runs every 100 ms while a finger is down and drives key repeat through tickRepeat.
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
        view.tickRepeat();
    }
}
