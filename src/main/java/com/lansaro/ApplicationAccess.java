package com.lansaro;

import android.app.Activity;
import android.content.Context;

/** Utility class for accessing the application of an activity context. */
public final class ApplicationAccess {

	/**
	 * Fetches the application of the context if it is an {@link Activity};
	 * the result is not used.
	 *
	 * @param  argContext  the context
	 */
	public static void ensureApplication(final Context argContext) {
		// Contexts that are not activities, and null, are ignored. The returned application is
		// discarded.
		if (argContext instanceof Activity) {
			((Activity) argContext).getApplication();
		}
	}
}
