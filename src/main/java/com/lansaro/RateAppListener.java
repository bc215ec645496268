/*
 * Dialog button handler that opens the app's own page by its package name, then turns tracking off
 * and resets its counters.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;

final class RateAppListener implements DialogInterface.OnClickListener {
	final Context context;

	RateAppListener(final Context argContext){
		this.context = argContext;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileUtils.openAppPage(context, context.getPackageName());
		TrackerPreferences.setTrackingEnabled(context, false);
	}
}
