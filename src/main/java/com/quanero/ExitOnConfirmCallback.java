/*
 * Answers an exit confirmation. True finishes the activity; false resets lastBackTime to -1, so
 * the next back press starts a fresh press-twice window.
 */
package com.quanero;

public final class ExitOnConfirmCallback implements ResultCallback
{
    final hassbac activity;

    public ExitOnConfirmCallback(final hassbac activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(final boolean success)
    {
        if (success)
        {
            this.activity.finish();
        }
        else
        {
            this.activity.lastBackTime = -1l;
        }
    }
}
