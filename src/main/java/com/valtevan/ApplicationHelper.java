/*
 * When the context is an Activity, calls its getApplication and discards the result; any other
 * context does nothing.
 */
package com.valtevan;

import android.app.Activity;
import android.content.Context;

 public final class ApplicationHelper
{
  public static void getApplicationIfActivity(final Context context)
  {
    if(context instanceof Activity)
    {
    	((Activity)context).getApplication();
    }
  }
}
