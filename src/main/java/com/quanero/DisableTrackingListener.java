/*
 * Dialog button handler that turns tracking off through TrackerSettings, which also resets the
 * launch and hit counters; the dialog and the button are ignored.
 */
package com.quanero;

import android.content.Context;
import android.content.DialogInterface;

final class DisableTrackingListener implements DialogInterface.OnClickListener {
    final Context context;

    DisableTrackingListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackerSettings.setTrackingEnabled(this.context, false);
    }
}
