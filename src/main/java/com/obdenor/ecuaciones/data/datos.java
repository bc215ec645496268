/*
 * Activity where the operating conditions are entered: pressure and temperature, each from a text
 * field or, when its radio button is off, from a two-item list, plus the equation of state and a
 * save checkbox. openComponents launches componentes for a result with request code 0.
 * onActivityResult replaces the extras bundle with the one that comes back, so the component keys
 * return here and go out again on the next launch. goBack returns the parameters to the caller
 * under partly different keys ("pa", "ta", "BS").
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * General and parameter input screen of the application.
 */
public class datos extends Activity {

	private Bundle extras;
	private Button nextButton;
	EditText pressureField;
	EditText temperatureField;
	private EditText flowField;
	private Spinner eosSpinner;
	private ArrayAdapter eosAdapter;
	String eosName;
	ListView pressureList;
	ListView temperatureList;
	/**
	 * Sent as "a" by both openComponents and goBack.
	 */
	boolean saveFlag = false;
	double pressure;
	double temperature;
	RadioGroup pressureGroup;
	RadioGroup temperatureGroup;
	RadioButton pressureRadio;

	RadioButton temperatureRadio;

	float touchStartX, touchStartY;
	ScrollView scrollView;
	private ArrayAdapter listAdapter;
	private CheckBox checkBox;

	/**
	 * Phase code from readState: 1 or 0 for the first or second list item, and 10 when no list
	 * choice applies.
	 */
	int phaseState = 10;
	/**
	 * Stays -1 until goBack sees exactly one of the two radios checked.
	 */
	int bsMode = -1;
	double initialPressure;
	double initialTemperature;
	int initialMode = -1;

	/**
	 * When the pressure radio is checked the field is parsed ("x" gives 0.0); otherwise the -1.0
	 * sentinel is returned, matching the initialPressure > -1 test in onCreate.
	 */
	private double readPressureValue() {
		if (pressureRadio.isChecked()) {
			try {
				pressure = Double
						.parseDouble(pressureField.getText().toString());
			} catch (NumberFormatException nFE) {
				pressure = 0.0;
			}
		} else {
			pressure = -1.0; // Invalid value
		}
		return pressure;
	}

	/**
	 * Unlike readPressureValue this ignores the radio, so goBack's "pa" is the parsed field even
	 * in list mode.
	 */
	private double readPressureField() {
		double value = 0.0;
		try {
			value = Double.parseDouble(pressureField.getText().toString());
		} catch (NumberFormatException nFE) {
			value = 0.0;
		}

		return value;
	}

	private double readTemperatureField() {
		double value = 0.0;
		try {
			value = Double
					.parseDouble(temperatureField.getText().toString());
		} catch (NumberFormatException nfE) {
			value = 0.0;
		}

		return value;
	}

	/**
	 * Mirrors readPressureValue with -2000.0 as the sentinel, the bound onCreate tests with
	 * initialTemperature > -2000.
	 */
	private double readTemperature() {
		if (temperatureRadio.isChecked()) {
			try {
				temperature = Double.parseDouble(temperatureField.getText()
						.toString());
			} catch (NumberFormatException nFE) {
				temperature = 0.0;
			}
		} else {
			temperature = -2000.0; // Invalid value
		}
		return temperature;
	}

	/**
	 * Exact text match, trailing period included; any other name gives 2.
	 */
	private int readEosIndex() {
		if (eosName.equals("Van der Waals.")) {
			return 0;
		} else if (eosName.equals("Soave-Redlich-Kwong.")) {
			return 1;
		} else {
			return 2;

		}
	}

	/**
	 * Pressure radio checked: with the temperature radio off, temperature list item 0 gives 1,
	 * item 1 gives 0 and no item gives 10; with the temperature radio on, the result is 10.
	 * Pressure radio off: the pressure list decides the same way. For example, with both radios
	 * off and pressure item 1 checked, the result is 0.
	 */
	private double readState() {
		if (pressureRadio.isChecked()) {
			phaseState = 10;
			if (!temperatureRadio.isChecked()
					&& temperatureList.isItemChecked(0)) {
				phaseState = 1;
			} else if (!temperatureRadio.isChecked()
					&& temperatureList.isItemChecked(1)) {
				phaseState = 0;
			} else if (!temperatureRadio.isChecked()
					&& !temperatureList.isItemChecked(0)
					&& !temperatureList.isItemChecked(1)) {
				phaseState = 10;
			} else {

				phaseState = 10;
			}
		} else {
			if (pressureList.isItemChecked(0)) {
				phaseState = 1;
			} else if (pressureList.isItemChecked(1)) {
				phaseState = 0;
			} else {
				phaseState = 10;
			}
		}
		return phaseState;
	}

	public final void showHint() {
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.texto7), Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Return to the previous screen, passing the entered parameters back.
	 */
	public final void goBack() {

		Intent returnIntent = new Intent();
		// goBack sends the raw field values as "pa" and "ta", while openComponents sends the
		// radio-dependent "presion" and "temperatura".
		extras.putDouble("estado", readState());
		extras.putDouble("pa", readPressureField());
		extras.putDouble("ta", readTemperatureField());
		extras.putBoolean("a", saveFlag);
		extras.putInt("EOFS", readEosIndex());

		// Only the temperature radio checked gives 1 and only the pressure radio gives 2; both or
		// neither keep the previous bsMode, which starts at -1.
		if (!pressureRadio.isChecked() && temperatureRadio.isChecked()) {
			bsMode = 1;
		} else if (!temperatureRadio.isChecked() && pressureRadio.isChecked()) {
			bsMode = 2;
		}
		extras.putInt("BS", bsMode);
		returnIntent.putExtras(extras);
		setResult(RESULT_CANCELED, returnIntent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public final void openComponents() {
		Intent intent = new Intent(this, componentes.class);
		extras.putDouble("estado", readState());
		extras.putDouble("presion", readPressureValue());
		extras.putDouble("temperatura", readTemperature());
		extras.putBoolean("a", saveFlag);
		extras.putInt("EOFS", readEosIndex());
		intent.putExtras(extras);
		// Request code 0 is what onActivityResult checks before taking the returned bundle.
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * State is recovered and composition of used substances is returned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0) {

			// The returned bundle replaces the current one; since componentes added to the bundle
			// it was given, the keys put here before launching are still in it.
			extras = data.getExtras();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datos);

		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		pressureRadio = (RadioButton) findViewById(R.id.rdsr);
		temperatureRadio = (RadioButton) findViewById(R.id.rdsr3);
		pressureField = (EditText) findViewById(R.id.text2);
		temperatureField = (EditText) findViewById(R.id.text1);
		flowField = (EditText) findViewById(R.id.editText1);
		pressureList = (ListView) findViewById(R.id.list);
		temperatureList = (ListView) findViewById(R.id.list2);
		eosSpinner = (Spinner) findViewById(R.id.eos);

		pressureGroup = (RadioGroup) findViewById(R.id.RadioGroup1);
		temperatureGroup = (RadioGroup) findViewById(R.id.RadioGroup2);
		nextButton = (Button) findViewById(R.id.Button01);

		// Initial values for EditText boxes.
		pressureGroup.check(R.id.rdsr);
		temperatureGroup.check(R.id.rdsr3);
		pressureField.setText("0.0");
		temperatureField.setText("0.0");

		pressureList.setVisibility(ListView.INVISIBLE);
		temperatureList.setVisibility(ListView.INVISIBLE);

		eosSpinner.setSelection(0);
		checkBox.setChecked(false);
		flowField.requestFocus();

		// Enter key to dismiss keyboard.
		pressureField.setOnKeyListener(new DatosKeyboardDismissListener(this));
		temperatureField.setOnKeyListener(new DatosSecondKeyboardDismissListener(this));

		scrollView = (ScrollView) findViewById(R.id.datos);

		ArrayList<String> elements = new ArrayList<String>();
		List<String> texts = Arrays.asList(getResources().getStringArray(
				R.array.texto4));
		elements.addAll(texts);

		listAdapter = new ArrayAdapter<String>(this, R.layout.rowlist,
				elements);
		
		// Populate the equations-of-state spinner.
		ArrayList<String> states = new ArrayList<String>();
		List<String> statesList = Arrays.asList(getResources()
				.getStringArray(R.array.eos));
		states.addAll(statesList);
		eosAdapter = new ArrayAdapter<String>(this,
				R.layout.rowlist, states);

		pressureList.setAdapter(listAdapter);
		// Single choice keeps at most one item checked, which readState relies on when it tests
		// item 0 before item 1.
		pressureList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		temperatureList.setAdapter(listAdapter);
		temperatureList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		eosSpinner.setAdapter(eosAdapter);
		// A fresh bundle, so goBack and openComponents work before any result has come back.
		extras = new Bundle();

		initialPressure = 0.0;
		initialTemperature = 0.0;
		initialMode = 1;

		// These tests use the same sentinels that readPressureValue and readTemperature return: -1
		// and -2000.
		if (initialPressure > -1) {
			pressureField.setText(String.valueOf(initialPressure));
		}

		if (initialTemperature > -2000) {
			temperatureField.setText(String.valueOf(initialTemperature));
		}

		int modeCorrection = 1;

		// Mode 1 switches pressure input to the list with its first item checked and sets
		// modeCorrection to 0.
		if (initialMode == 1) {
			pressureGroup.check(R.id.rdsr2);
			pressureField.setEnabled(false);
			pressureList.setVisibility(ListView.VISIBLE);
			pressureList.setItemChecked(0, true);
			modeCorrection = 0;

		}

		if (initialMode == 2) {
			temperatureGroup.check(R.id.rdsr4);
			temperatureField.setEnabled(false);
			temperatureList.setVisibility(ListView.VISIBLE);
			// Picks item 1 when the mode-1 block above ran and item 0 otherwise.
			int invertIndex = modeCorrection == 0 ? 1 : 0;
			temperatureList.setItemChecked(invertIndex, true);
		}

		eosSpinner.setSelection(0);

		saveFlag = false;

		checkBox.setChecked(saveFlag);
		
		// Listener method for checkBox (save or not set of data).
		checkBox.setOnCheckedChangeListener(new DatosCheckedChangeListener(this));

		// Listener method for the pressure parameter radio button.
		pressureRadio.setOnCheckedChangeListener(new DatosCheckBoxToggleListener(this));
	
		// Checked after its listener is attached, so the listener is called if this changes the
		// button's state.
		pressureRadio.setChecked(true); // Pressure parameter is selected by
		// default.

		temperatureRadio.setOnCheckedChangeListener(new DatosSecondCheckBoxToggleListener(this));

		// Listener for EOS selection.
		eosSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

		nextButton.setOnClickListener(new DatosClickListener(this));
		scrollView.setOnTouchListener(new DatosSwipeTouchListener(this));

	}

	/**
	 * Consumes back, which acts only on its first event; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			if (e.getRepeatCount() == 0) {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keycode, e);
	}

}
