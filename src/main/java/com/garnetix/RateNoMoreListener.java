/*
 * Rate-dialog button handler that calls onScrollEnd on its listener when clicked; with a null
 * listener the click does nothing, in the same way as RatePositiveListener, which calls
 * onScrollStart.
 */
package com.garnetix;

import android.content.DialogInterface;

final class RateNoMoreListener implements DialogInterface.OnClickListener {
    final ScrollListener listener;

    /**
     * @see RatePositiveListener#RatePositiveListener(ScrollListener)
     */
    RateNoMoreListener(final ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (this.listener != null) {
            this.listener.onScrollEnd();
        }
    }
}
