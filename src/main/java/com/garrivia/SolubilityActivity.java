/*
 * Hosts a full-screen SolubilityView and sends back presses to it. Each onCreate copies its saved
 * state and itself into static fields, so other code can reach the running activity's Bundle and
 * Context.
 */
package com.garrivia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import solubility.SolubilityView;

public class SolubilityActivity extends Activity {
	public static Bundle savedState;
	public static Context context;
	public static Activity activity;
	SolubilityView solubilityView;

	@Override
	public void onBackPressed() {
		// super is not called, so Back never finishes the activity here; what happens is left to
		// the view's goBack.
		solubilityView.goBack();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These statics are overwritten on each onCreate, so they always point at the most
		// recently created instance.
		savedState = savedInstanceState;
		activity = this;
		context = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		solubilityView = new SolubilityView(this);
		setContentView(solubilityView);
	}

	@Override
	public void onStop() {
		super.onStop();

	}
}
