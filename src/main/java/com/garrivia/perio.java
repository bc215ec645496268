/*
 * Shows a full-screen, untitled PeriodicTableView and exposes the activity, its context and its
 * saved state as statics. Pressing back releases the view's bitmaps, clears its touch, drag and
 * zoom flags and ready, then finishes the activity the view was built with.
 */
package com.garrivia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class perio extends android.app.Activity
{
    /**
     * Replaced by a new view on each onCreate.
     */
    public static   callavik.PeriodicTableView view;

public static  android.app.Activity activity;
public static  Bundle savedState;
public    static   Context context;


    @Override
    public void onBackPressed()
    {
      // Release the bitmaps and reset the view state before closing
      callavik.PeriodicTableView instance = callavik.PeriodicTableView.instance;

      // Recycle failures are swallowed so that the flags are still cleared and the activity still
      // finishes.
      try
      {
          callavik.PeriodicTableView.cacheBitmap.recycle();
      }
      catch (Exception e)
      {
      }

      // ready is static and shared, so it is cleared for the whole view class, not just this
      // instance.
      callavik.PeriodicTableView.ready = false;
      instance.touchActive = false;
      instance.dragActive = false;
      instance.zoomActive = false;

      try
      {
          instance.frameBitmap.recycle();
      }
      catch (Exception e)
      {
      }

      ((Activity) instance.context).finish();
    }


    @Override

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);


    }


    @Override

    public void onCreate(Bundle b) {
        super.onCreate(b);
savedState = b;

        activity = this;
        context = this;

        final Window window = getWindow();

            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            // requestWindowFeature has to come before setContentView, which Android requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            view = new callavik.PeriodicTableView(this);
            setContentView(view);

    }


    @Override
public void onStop()
    {
super.onStop();

    }

}
