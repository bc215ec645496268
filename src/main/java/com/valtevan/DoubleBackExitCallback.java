package com.valtevan;

import android.widget.Toast;

import com.garrivia.R;

public final class DoubleBackExitCallback implements BooleanCallback
{
  final txte activity;
  
  public DoubleBackExitCallback(final txte activity)
  {
    this.activity = activity;
  }
  
  @Override
public final void onConfirm(final boolean isBackPress)
  {
    if(isBackPress)
    {
      // While com.garrivia.MySuperApp.b() is non-null, the press is consumed here and the exit timer is
      // left untouched.
      if(activity.getApplication() instanceof com.garrivia.MySuperApp && ((com.garrivia.MySuperApp)activity.getApplication()).b() != null)
      {
        activity.getApplication();
        return;
      }
      // A second press within two seconds exits
      if(activity.lastBackTime == -1L || System.currentTimeMillis() - activity.lastBackTime >= 2000L)
      {
        Toast.makeText(activity, activity.getString(R.string.exitDesc), Toast.LENGTH_SHORT).show();
        activity.lastBackTime = System.currentTimeMillis();
        return;
      }
      if(System.currentTimeMillis() - activity.lastBackTime < 2000L)
      {
        activity.finish();
        return;
      }
      // Reached only if the clock crossed 2000 ms between the two reads; the timer then resets to
      // -1.
      activity.lastBackTime = -1L;
    }
  }
}
