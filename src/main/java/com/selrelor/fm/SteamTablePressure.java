/*
 * Saturated steam screen: the user enters one pressure and taps the answer button. The screen then
 * shows saturation temperature, liquid and vapour enthalpy, latent heat and specific volume, all
 * obtained from a UnitConverter. The activity is its own click listener and dispatches on the view
 * id; only bt_gt_ans is handled. onCreate must find pressureInput and the five output views before
 * registering the listener at its end, because onClick writes to all of them.
 */
package com.selrelor.fm;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public class SteamTablePressure extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Holds the last pressure that parsed; it keeps its old value when parsing fails.
	 */
	double pressure = 0.0;
	/**
	 * Both fields are assigned the same bt_gt_ans view in onCreate.
	 */
	android.widget.Button calcButton, answerButton;
	TextView tempOutput, enthalpyFluidOutput, enthalpyVaporOutput,
			latentHeatOutput, vaporDensityOutput;
	EditText pressureInput;

	public void gotoNothing(android.view.View w) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_gt_ans: {
			// Empty text is refused here; other unreadable text, such as ".", is refused where
			// parseDouble throws NumberFormatException.
			if (pressureInput.getText().toString().equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please enter all the fields")
						.setTitle("Error").setCancelable(true)
						.setNeutralButton(android.R.string.cancel,
								new SteamPressureDialogListener(this)).show();

			}

			else {

				try {
					pressure = Double.parseDouble(pressureInput.getText()
							.toString());
				} catch (NumberFormatException e) {
					new AlertDialog.Builder(this)
							.setMessage("Please enter all the fields")
							.setTitle("Error").setCancelable(true)
							.setNeutralButton(android.R.string.cancel,
									new SteamPressureDialogListener(this)).show();
					// Leaves the switch without touching any output, so the previous results stay
					// on screen after a failed parse.
					break;
				}
				// Each tap builds a fresh converter; liquid and vapour enthalpy are each requested
				// more than once below.
				UnitConverter converter = new UnitConverter();
				double tempOut = converter.saturationTemperature(pressure);
				tempOutput.setText(String.format("%.2f", tempOut) + "   ºC");

				// Rounded to a whole number before dividing by 4.18, so any decimals shown come
				// only from that division: 762.4 rounds to 762 and shows as 182.30.
				double enthalpyFluidOut = Math.round(converter.liquidEnthalpy(pressure));
				enthalpyFluidOutput.setText(String.format("%.2f",
						enthalpyFluidOut / 4.18)
						+ " kcal/kg");

				double enthalpyVaporOut = Math.round(converter.vaporEnthalpy(pressure));
				enthalpyVaporOutput.setText(String.format("%.2f",
						enthalpyVaporOut / 4.18)
						+ " kcal/kg");

				// Rounded after the subtraction rather than built from the two rounded values, so
				// the result can differ by 1 from their difference. For example, 2015.6 - 762.4 =
				// 1253.2, which rounds to 1253, while 2016 - 762 = 1254.
				double latentHeatOut = Math.round(converter.vaporEnthalpy(pressure)
						- converter.liquidEnthalpy(pressure));
				latentHeatOutput.setText(String.format("%.2f", latentHeatOut
						/ 4.18)
						+ " kcal/kg");

				// specific volume is the inverse of the vapour density
				double vaporDensityOut = 1 / converter.vaporDensity(pressure);
				// Because this is double division, a density of 0 gives Infinity, and %.2f prints
				// it as Infinity m3/kg.
				vaporDensityOutput
						.setText(String.format("%.2f", vaporDensityOut)
								+ " m3/kg");
			}
			break;
		}

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_steam_table_pres);
		setupUI(findViewById(R.id.tadyalausteamtable));
		// This touch listener returns false, so taps still reach onClick.
		answerButton = (Button) findViewById(R.id.bt_gt_ans);
		answerButton.setOnTouchListener(new SteamPressureTouchListener(this));

		String fontPath_tv = "fonts/Roboto-Regular.ttf";
		Typeface tf_tv = Typeface.createFromAsset(getAssets(), fontPath_tv);

		TextView titleVw = (TextView) findViewById(R.id.textView22);
		TextView presLabelVw = (TextView) findViewById(R.id.textView1s);
		TextView tempVw = (TextView) findViewById(R.id.tv_temp);
		TextView enthalpyLabelFluidVw = (TextView) findViewById(R.id.textView2s);
		TextView enthalpyFluidVw = (TextView) findViewById(R.id.tv_ent_fluid);
		TextView enthalpyLabelVaporVw = (TextView) findViewById(R.id.textView11s);
		TextView enthalpyVaporVw = (TextView) findViewById(R.id.tv_ent_vpr);
		TextView latentHeatLabelVw = (TextView) findViewById(R.id.textView33);
		TextView latentHeatVw = (TextView) findViewById(R.id.tv_lt_heat);
		TextView densityLabelVw = (TextView) findViewById(R.id.tv121);
		TextView densityVw = (TextView) findViewById(R.id.tv_vp_den);

		titleVw.setTypeface(tf_tv);
		presLabelVw.setTypeface(tf_tv);
		tempVw.setTypeface(tf_tv);
		enthalpyLabelFluidVw.setTypeface(tf_tv);
		enthalpyFluidVw.setTypeface(tf_tv);
		enthalpyLabelVaporVw.setTypeface(tf_tv);
		enthalpyVaporVw.setTypeface(tf_tv);
		latentHeatLabelVw.setTypeface(tf_tv);
		densityLabelVw.setTypeface(tf_tv);
		densityVw.setTypeface(tf_tv);
		latentHeatVw.setTypeface(tf_tv);
		answerButton.setTypeface(tf_tv);

		// Finds the same view as answerButton; the click listener is attached through this
		// reference.
		calcButton = (Button) findViewById(R.id.bt_gt_ans);
		pressureInput = (EditText) findViewById(R.id.ed_pressure);

		tempOutput = (TextView) findViewById(R.id.tv_temp);
		enthalpyFluidOutput = (TextView) findViewById(R.id.tv_ent_fluid);
		enthalpyVaporOutput = (TextView) findViewById(R.id.tv_ent_vpr);
		latentHeatOutput = (TextView) findViewById(R.id.tv_lt_heat);
		vaporDensityOutput = (TextView) findViewById(R.id.tv_vp_den);

		// Registered last, after every field that onClick writes to has been assigned.
		calcButton.setOnClickListener(this);

	}

}
