/*
 * Menu screen whose public methods each take the tapped View and start one steam screen or
 * calculator through an explicit Intent. onCreate sets the layout, works out two pixel paddings
 * from the screen density, loads a typeface and finds three buttons. The goto methods depend on
 * none of this state.
 */
package com.selrelor.fm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;

import com.garrivia.R;
import com.telsavik.prin;

public class MainMenuSteamActivity extends Activity {

	Button spvButton, wlslButton, prsButton;
	int smallPadding, largePadding;
	float density;

	/**
	 * Two screens share the simple name FlashSteam: this one opens the class in this package,
	 * gotoFlash2 the one in com.galmenix.
	 */
	public void gotoFS(android.view.View w) {

		startActivity(new Intent(this, FlashSteam.class));
	}

	public void gotoFlash2(android.view.View w) {

		startActivity(new Intent(this, com.galmenix.FlashSteam.class));
	}

	public void gotoSHS(android.view.View w) {

		startActivity(new Intent(this, SuperheatedSteamTable.class));
	}

	public void gotoSS(android.view.View w) {
		startActivity(new Intent(this, SteamTablePressure.class));
	}

	public void gotoSteamCalc(android.view.View w) {
		startActivity(new Intent(this, prin.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_spsmain);
		density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 1.75, 10 dp gives
		// 17.5 + 0.5, which becomes 18, and 11 dp gives 19.25 + 0.5, which becomes 19.
		smallPadding = (int) (10 * density + 0.5f);
		largePadding = (int) (11 * density + 0.5f);
		String fontPath_tv = "fonts/Roboto-Regular.ttf";
		Typeface tf_tv = Typeface.createFromAsset(getAssets(), fontPath_tv);
		spvButton = (Button) findViewById(R.id.btn_spv);
		prsButton = (Button) findViewById(R.id.btn_prs);
		wlslButton = (Button) findViewById(R.id.btn_wlsl);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sapcmain, menu);
		return true;
	}

}
