/*
 * Wires four buttons and a swipe listener to navigation, keeping one Bundle that goes to the data
 * screen and is replaced by what that screen returns.
 */
package com.obdenor.ecuaciones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garrivia.R;
import com.obdenor.ecuaciones.data.base;
import com.obdenor.ecuaciones.data.datos;

/**
 * Main menu. Opens the data, table and base screens; horizontal swipes
 * also switch to the data or base screen.
 *
 */
public class prin extends Activity
{
	private Button datosButton, tablaButton, exitButton, baseButton;
	private Bundle extras;
	private RelativeLayout mainLayout;
	/**
	 * Touch-down point written by SwipeNavListener and compared there on release.
	 */
	float downX, downY;

	public final void openBase ()
    {
        Intent intent = new Intent(this, base.class);
        startActivity (intent);
    }

	/**
	 * Sends the current extras with request code 0, so onActivityResult can store what the data
	 * screen hands back for the next visit.
	 */
	public final void openData ()
    {
        Intent newIntent = new Intent(this, datos.class);
        newIntent.putExtras(extras);
        startActivityForResult(newIntent, 0);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0)
		{
			// The returned bundle replaces the old one and is what openData sends next.
			extras = data.getExtras();
		}
	}

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
    	// The fullscreen flag is set before setContentView so the layout is inflated without a
    	// status bar.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_thermo);

        datosButton = (Button) findViewById(R.id.Btnp);
    	tablaButton = (Button) findViewById(R.id.Btnp2);
    	exitButton = (Button) findViewById(R.id.button2);
    	baseButton = (Button) findViewById(R.id.button1);
        mainLayout = (RelativeLayout) findViewById(R.id.main);
        // Starts empty, so the first openData passes an empty bundle.
        extras = new Bundle();

        datosButton.setOnClickListener(new OpenDataListener(this));
        tablaButton.setOnClickListener(new OpenTableListener(this));
        baseButton.setOnClickListener(new OpenBaseListener(this));
        exitButton.setOnClickListener(new ExitListener(this));
        
        mainLayout.setOnTouchListener(new SwipeNavListener(this));
    }
}
