package com.garrivia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class solu extends Activity {

    public static Activity activity;

    public static Bundle savedState;

    public static Context appContext;

    /**
     * Empty, so the back key never leaves this screen.
     */
    @Override
public void onBackPressed() {
    }

    @Override
public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Exposes this instance, its context and the saved bundle through statics.
        solu.savedState = savedState;
        activity = this;
        appContext = this;
        // requestWindowFeature must precede any setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
public void onStop() {
        super.onStop();
    }

}
