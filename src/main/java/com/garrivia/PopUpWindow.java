package com.garrivia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * The <code>PopUpWindow</code> activity displays a popup window with a button.
 */
public class PopUpWindow extends Activity
{
    //defines an on-screen button as part of user interface
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Specifies the activity user interface from a layout resource
        setContentView(R.layout.activity_main);

        //refers to the location where the button is defined in the user interface
        button = (Button) findViewById(R.id.button1);

        // Must follow setContentView, because findViewById only searches the layout set there.
        // Called earlier, it would return null and this line would throw.
        button.setOnClickListener(new PopUpClickListener(this));
    }
}
