/*
 * Dialog click handler that turns tracking off for the stored context on any button, also zeroing
 * the launch and hit counters.
 */
package com.garletro;

import android.content.Context;
import android.content.DialogInterface;

final class DeclineTrackingListener implements DialogInterface.OnClickListener {
    final Context context;

    DeclineTrackingListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackerPreferences.setTrackingEnabled(context, false);
    }
}
