/*
 * Screen that takes three numbers (cp, fp and mc) and, when the calculate button is tapped, shows
 * two results derived from them. onCreate finds the views and stores them in package-visible
 * fields. FlashSteamCalcListener reads the entered text from those fields, parses it into the
 * Double fields and writes the formatted results into qualityOutput and rateOutput.
 * FlashSteamTouchListener only swaps the button background while the button is pressed. Both
 * listeners read these fields when events arrive, so they are attached only after the views have
 * been found.
 */
package com.selrelor.fm;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public class FlashSteam extends BaseActivity {

	// Button Declaration
	Button calcButton;
	// TextView Declaration
	TextView qualityOutput, rateOutput;
	// EditText Declaration
	EditText cpInput, fpInput, mcInput;
	// String Declaration
	String cpText, fpText, mcText;
	// Double Declaration
	Double cpValue, fpValue, mcValue, qualityResult, rateResult;

	/**
	 * One converter instance lives as long as the activity, and the click listener uses it for
	 * every calculation.
	 */
	UnitConverter steamProps = new UnitConverter();

	/**
	 * Does nothing, but its public void (View) signature lets it be named as a click handler.
	 */
	public void gotoNothing(android.view.View w) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flash_steam);
		setupUI(findViewById(R.id.tadyalau));

		// Input text boxes
		cpInput = (EditText) findViewById(R.id.et_cp);
		fpInput = (EditText) findViewById(R.id.et_fp);
		mcInput = (EditText) findViewById(R.id.et_mc);
		calcButton = (Button) findViewById(R.id.but_cal);
		// This touch listener returns false, so the click listener set at the end of onCreate
		// still receives the tap.
		calcButton.setOnTouchListener(new FlashSteamTouchListener(this));
		String fontPath_tv = "fonts/tt0246m_.ttf";
		Typeface tf_tv = Typeface.createFromAsset(getAssets(), fontPath_tv);

		TextView mainHead = (TextView) findViewById(R.id.tv_fna_mainHeader);
		TextView tv1 = (TextView) findViewById(R.id.tv_op1);
		TextView tv2 = (TextView) findViewById(R.id.tv_op2);
		TextView tv3 = (TextView) findViewById(R.id.textView3);
		TextView tv4 = (TextView) findViewById(R.id.textView5);
		qualityOutput = (TextView) findViewById(R.id.et_op_pfs);
		TextView tv6 = (TextView) findViewById(R.id.tv_pri_pres);
		rateOutput = (TextView) findViewById(R.id.et_op_afs);
		mainHead.setTypeface(tf_tv);
		tv1.setTypeface(tf_tv);
		tv2.setTypeface(tf_tv);
		tv3.setTypeface(tf_tv);
		tv4.setTypeface(tf_tv);

		qualityOutput.setTypeface(tf_tv);
		tv6.setTypeface(tf_tv);
		rateOutput.setTypeface(tf_tv);
		calcButton.setTypeface(tf_tv);
		calcButton.setOnClickListener(new FlashSteamCalcListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.flash_steam, menu);
		return true;
	}

}
