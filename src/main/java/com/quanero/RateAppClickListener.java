/*
 * Opens the store listing for this app's own package, then turns tracking off, which also zeroes
 * the launch and hit counters.
 */
package com.quanero;

import android.content.Context;
import android.content.DialogInterface;

final class RateAppClickListener implements DialogInterface.OnClickListener {
    final Context context;

    RateAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.openStoreListing(this.context, this.context.getPackageName());
        TrackerSettings.setTrackingEnabled(this.context, false);
    }
}
