/*
 * Handles the result of a back-press check with a press-twice-to-exit rule. On success, unless the
 * application is a MySuperApp holding a dialog, the first press shows the exitDesc toast and
 * stores the time in the activity's lastBackTime. A second press within 2000 ms then finishes the
 * activity. A false result does nothing.
 */
package com.quanero;

import android.widget.Toast;

import com.garrivia.MySuperApp;
import com.garrivia.R;

public final class BackPressCallback implements ResultCallback
{
    final hassbac activity;

    public BackPressCallback(final hassbac activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(final boolean success)
    {
        if (success)
        {
            if (this.activity.getApplication() instanceof MySuperApp && ((MySuperApp) this.activity.getApplication()).getDialog() != null)
            {
                this.activity.getApplication();
            }
            else
            {
                // Example: a first press at t=10000 stores 10000. A press at 11500 is 1500 ms
                // later, under 2000, so the activity finishes. A press at 12500 shows the toast
                // again and restarts the window. A value of -1 means no recent press.
                if (this.activity.lastBackTime != -1l && System.currentTimeMillis() - this.activity.lastBackTime < 2000l)
                {
                    if (System.currentTimeMillis() - this.activity.lastBackTime < 2000l)
                    {
                        this.activity.finish();
                    }
                    else
                    {
                        this.activity.lastBackTime = -1l;
                    }
                }
                else
                {
                    Toast.makeText(this.activity, this.activity.getString(R.string.exitDesc), Toast.LENGTH_SHORT).show();
                    this.activity.lastBackTime = System.currentTimeMillis();
                }
            }
        }
    }
}
