package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen host of the titration curve: GraphView draws the values titr stored before starting
 * this screen.
 */
public class titrp extends Activity {

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new GraphView(titr.instance, this));
    }
}
