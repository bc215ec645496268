/*
 * Superheated steam screen: the user enters a pressure and a superheat, and Calculate(View) shows
 * enthalpy and specific volume. Calculate adds the saturation temperature at that pressure to the
 * superheat before passing both values to a UnitConverter. SuperheatedTextWatcher watches the same
 * pressure field and keeps satTempLabel showing that saturation temperature while the user types.
 * pressureInput and pressureEntry both refer to the EditText1 view, so the watcher and Calculate
 * always read the same text.
 */
package com.selrelor.fm;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public class SuperheatedSteamTable extends BaseActivity {

	/**
	 * Used both by Calculate for the saturation lookup and by SuperheatedTextWatcher for the live
	 * label; Calculate uses a separate converter for the superheated values.
	 */
	UnitConverter steamProps = new UnitConverter();
	TextView enthalpyOutput, volumeOutput, satTempLabel;
	EditText temperatureInput, pressureEntry, pressureInput;
	Button resultButton;
	/**
	 * inputPressure is written only by the text watcher; pressure and temperature are written only
	 * by Calculate.
	 */
	double pressure, temperature, inputPressure; 

	public void Calculate(View w) {
		String pressureString = pressureEntry.getText().toString();
		String temperatureString = temperatureInput.getText().toString();

		if (pressureString.equals("")
				|| temperatureString.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please enter all the fields").setTitle("Error")
					.setCancelable(true)
					.setNeutralButton(android.R.string.cancel, new SuperheatedDialogListener(this)).show();
			

		}

		// The exact complement of the check above, so exactly one of the two branches runs.
		if (!pressureString.equals("")
				&& !temperatureString.equals("")) {
			try {
				// Pressure must be parsed first because the temperature line uses it for the
				// saturation lookup: if that lookup returns 180.0, a superheat of 50 gives 230.0.
				pressure = Double.parseDouble(pressureEntry.getText().toString());
				// temperatures are given as the superheat plus saturation
				temperature = Double.parseDouble(temperatureInput.getText()
						.toString())
						+ steamProps.saturationTemperature(pressure);
			} catch (NumberFormatException e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please enter valid numbers").setTitle("Error")
						.setCancelable(true)
						.setNeutralButton(android.R.string.cancel, new SuperheatedDialogListener(this)).show();
				// Skips the outputs and leaves the earlier results on screen, but if only the
				// temperature failed to parse, pressure already holds the new value.
				return;
			}

			UnitConverter converter = new UnitConverter();
			double enthalpy = converter.superheatedEnthalpy(pressure,
					temperature);
			// Specific volume is the reciprocal of the density returned by the converter.
			double volume = 1 / converter.superheatedDensity(pressure, temperature);
			// Enthalpy divided by 4.18 is labelled kcal/kg; 3000 shows as 717.70.
			enthalpyOutput.setText(String.format("%.2f", enthalpy / 4.18)
					+ " kcal/kg");
			// fromHtml builds a styled span with a superscript 3; TextUtils.concat keeps that
			// styling when joining it to the plain number, which String concatenation would drop.
			volumeOutput.setText(TextUtils.concat(String.format("%.2f", volume),
					" ",
					Html.fromHtml(" m<sup>" + "<small><small>" + "3"
							+ "</small></small>" + "</sup>/kg")));
		}

	}

	public void gotoNothing(android.view.View w) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_superheated_steam_table);
		setupUI(findViewById(R.id.tadyalau));
		resultButton = (Button) findViewById(R.id.bt_res);
		// This touch listener returns false, so the button's click handling still happens.
		resultButton.setOnTouchListener(new SuperheatedTouchListener(this));

		pressureInput = (EditText) findViewById(R.id.EditText1);
		satTempLabel = (TextView) findViewById(R.id.aniket2);

		// Added only after pressureInput and satTempLabel are assigned, since afterTextChanged
		// uses both.
		pressureInput.addTextChangedListener(new SuperheatedTextWatcher(this));

		String fontPath_tv = "fonts/tt0246m_.ttf";
		Typeface tf_tv = Typeface.createFromAsset(getAssets(), fontPath_tv);
		TextView sup = (TextView) findViewById(R.id.textView1s);
		TextView superTemp = (TextView) findViewById(R.id.textView2s);
		TextView tvp1 = (TextView) findViewById(R.id.tv_fp_1);
		TextView op1 = (TextView) findViewById(R.id.op1);
		TextView tvp9 = (TextView) findViewById(R.id.tv_fp_9);
		TextView op2 = (TextView) findViewById(R.id.op2);
		TextView main = (TextView) findViewById(R.id.tv_fna_mainHeader);

		main.setTypeface(tf_tv);
		sup.setTypeface(tf_tv);
		superTemp.setTypeface(tf_tv);
		tvp1.setTypeface(tf_tv);
		op1.setTypeface(tf_tv);
		tvp9.setTypeface(tf_tv);
		op2.setTypeface(tf_tv);

		resultButton.setTypeface(tf_tv);

		pressureEntry = (EditText) findViewById(R.id.EditText1);
		temperatureInput = (EditText) findViewById(R.id.EditText2);
		enthalpyOutput = (TextView) findViewById(R.id.op1);
		volumeOutput = (TextView) findViewById(R.id.op2);

	}

}
