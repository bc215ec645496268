/*
 * Dialog button handler that turns tracking on through TrackerSettings, which also resets the
 * launch and hit counters to zero.
 */
package com.quanero;

import android.content.Context;
import android.content.DialogInterface;

final class EnableTrackingListener implements DialogInterface.OnClickListener {
    final Context context;

    EnableTrackingListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackerSettings.setTrackingEnabled(this.context, true);
    }
}
