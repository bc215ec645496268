package com.garletro;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Opens this app's own store page, then turns tracking off.
 */
final class UninstallDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    UninstallDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.openAppPage(context, context.getPackageName());
        TrackerPreferences.setTrackingEnabled(context, false);
    }
}
