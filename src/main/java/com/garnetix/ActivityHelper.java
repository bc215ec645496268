/*
 * Calls getApplication on the context only when it is an Activity and discards the returned value.
 */
package com.garnetix;

import android.app.Activity;
import android.content.Context;

public final class ActivityHelper {
  
  public static void loadApplication(Context activity) {
    if (activity instanceof Activity) {
      ((Activity) activity).getApplication();
    }
  }
}
