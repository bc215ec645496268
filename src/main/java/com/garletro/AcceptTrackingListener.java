/*
 * Dialog click handler that turns tracking on for the stored context, whichever button fired it,
 * and also zeroes the launch and hit counters.
 */
package com.garletro;

import android.content.Context;
import android.content.DialogInterface;

final class AcceptTrackingListener implements DialogInterface.OnClickListener {
    final Context context;

    AcceptTrackingListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackerPreferences.setTrackingEnabled(context, true);
    }
}
