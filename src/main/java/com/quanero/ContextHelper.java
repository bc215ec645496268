/*
 * Calls getApplication when the context is an Activity and discards the returned value; other
 * contexts are ignored.
 */
package com.quanero;

import android.app.Activity;
import android.content.Context;

public final class ContextHelper {
    public static void ensureApplication(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getApplication();
        }
    }
}
