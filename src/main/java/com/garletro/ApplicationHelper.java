/*
 * For an Activity context, calls getApplication and ignores the result; any other context, null
 * included, does nothing.
 */
package com.garletro;

import android.app.Activity;
import android.content.Context;

public final class ApplicationHelper {
    public static void requireApplication(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getApplication();
        }
    }
}
