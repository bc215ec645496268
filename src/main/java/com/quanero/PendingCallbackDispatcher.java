/*
 * Delivers a result once to the activity's backHandler, then clears the handler so a later result
 * is not passed on. When no handler is set, the result is dropped.
 */
package com.quanero;

public final class PendingCallbackDispatcher implements ResultCallback
{
    final hassbac activity;

    public PendingCallbackDispatcher(final hassbac activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(final boolean success)
    {
        if (this.activity.backHandler != null)
        {
            this.activity.backHandler.onResult(success);
            this.activity.backHandler = null;
        }
    }
}
