/*
 * Rate-dialog button handler whose click does nothing beyond the dialog's own closing; unlike the
 * other rate listeners, it never calls its ScrollListener.
 */
package com.garnetix;

import android.content.DialogInterface;

final class RateLaterListener implements DialogInterface.OnClickListener {
    final ScrollListener listener;

    /**
     * @see RatePositiveListener#RatePositiveListener(ScrollListener)
     */
    RateLaterListener(final ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Do nothing
    }
}
