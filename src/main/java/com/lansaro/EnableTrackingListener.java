/*
 * Dialog button handler that turns tracking on, which also resets the stored launch and hit
 * counters to zero.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;

final class EnableTrackingListener implements DialogInterface.OnClickListener {
	final Context context;

	EnableTrackingListener(final Context argContext){
		this.context = argContext;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		TrackerPreferences.setTrackingEnabled(context, true);
	}
	
}
