package com.garnetix;

import android.content.DialogInterface;

final class RatePositiveListener implements DialogInterface.OnClickListener {
    final ScrollListener listener;

    /**
     * @param listener
     *          A listener that is notified when the button is clicked; may be null
     */
    RatePositiveListener(final ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // A null listener is allowed; otherwise the positive button reports scroll start.
        if (this.listener != null) {
            this.listener.onScrollStart();
        }
    }
}
