/*
 * Flash steam calculator screen: onCreate binds the input fields, unit labels and three unit
 * spinners, whose select listeners write the chosen index and factors back into this activity's
 * fields. When the calculate button is pressed, onClick parses the inputs, gets the initial-state
 * enthalpy from SteamCalculator, converts the final pressure to bar, looks up saturated liquid and
 * vapour enthalpies there in SaturationTable and computes the flashed fraction as a percentage.
 * The result or an input error goes to Results as "value" and "unit" extras. onCreate must run
 * before any click, since it creates the calculator and state objects onClick uses.
 */
package com.galmenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrelor.fm.SaturationTable;
import com.garrivia.R;
import com.telsavik.SteamCalculator;
import com.telsavik.SteamState;

public class FlashSteam extends Activity implements View.OnClickListener {
	
	/**
	 * Unit labels in spinner order; a spinner position indexes both these arrays and the matching
	 * factor arrays below.
	 */
	String[] temperatureUnits = new String[] { "°C", "K", "°F" };
	String[] pressureUnits = new String[] {"kgf/cm2", "bar", "MPa", "Psi"};
	String[] massFlowUnits = new String[] { "kg/h", "lb/h", "t/day", "lb/s", "t/h", "kg/s" };
	String[] energyUnits = new String[] {"kcal/kg", "kJ/kg", "BTU/lb"};
	String[] stageOptions = new String[] {"1", "2", "3", "4"};
	
	/**
	 * Twelve entries, each factor paired with offset 0 or 1.013 in pressureOffsets;
	 * PressureSelectListener indexes them by spinner position 0–3, so only the first four are
	 * reached.
	 */
	Double[] pressureFactors = new Double[] {1.0, 1.0, 0.9804, 0.9804, 1.013, 1.013, 0.01, 0.01, 10.0, 10.0, 0.069, 0.069};
	Double[] pressureOffsets = new Double[] {0.0, 1.013, 0.0, 1.013, 0.0, 1.013, 0.0, 1.013, 0.0, 1.013, 0.0, 1.013};
	/**
	 * Factors to kg/h in massFlowUnits order, e.g. t/day is 1000/24 ≈ 41.66667 and lb/s is
	 * 0.4535924 × 3600 ≈ 1632.933.
	 */
	Double[] massFactors = new Double[] {1.0, 0.4535924, 41.66667, 1632.933, 1000.0, 3600.0};
	/**
	 * Paired with temperatureOffsets so value × scale + offset gives °F for the unit at that
	 * position: 100 °C → 212, 373.15 K → 671.67 − 459.67 = 212, °F unchanged.
	 */
	Double[] temperatureScales = new Double[] {9.00/5.00, 9.00/5.00, 1.000};
	Double[] temperatureOffsets = new Double[] {32.00, -459.67, 0.000};
	Double[] stageOptionValues = new Double[] {1.0, 2.0, 3.0, 4.0};
	/**
	 * Factors to kcal/kg in energyUnits order: 1 kJ/kg ≈ 0.2388 kcal/kg, 1 BTU/lb ≈ 0.5556
	 * kcal/kg.
	 */
	Double[] conversionFactors = new Double[] {1.0, 0.238845897, 0.5555579};
	EditText finalPressureField, initialPressureField, initialTempField, waterFlowField;
	TextView finalPressureLabel, initialPressureLabel, initialTempLabel, waterFlowLabel;
	Spinner temperatureSpinner, pressureSpinner, massFlowSpinner;
	SteamCalculator steamCalculator;
	SteamState steamState;
	Double temperatureScale, temperatureOffset, pressureFactor, pressureOffset, massFactor, stageFactor, conversionFactor;
	/**
	 * Spinner positions written by the select listeners and read by onClick to pick conversions.
	 */
	int massUnitIndex;
	int temperatureUnitIndex;
	int pressureUnitIndex;
	
	
	@Override
    public void onBackPressed() {
    	finish();
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bCalcola:		
			String s1, s2;
			
			double initialPressure, initialTemperature, finalPressure, initialSteamFlow, flashSteam, deltaHf;
			s1 = initialPressureLabel.getText().toString();
			s2 = initialTempLabel.getText().toString();
			
			// Double.valueOf and parseDouble throw NumberFormatException on empty or non-numeric
			// text, so any bad field lands in the catch.
			try {
				initialPressure = Double.valueOf(initialPressureField.getText().toString());
				initialTemperature = Double.valueOf(initialTempField.getText().toString());
				initialSteamFlow = Double.parseDouble(waterFlowField.getText().toString());
				finalPressure = Double.valueOf(finalPressureField.getText().toString());
			} catch(Exception exc) {
				// Results prints unit then value, so the empty value leaves only the error text;
				// break skips the calculation.
				Bundle bundle = new Bundle();

				bundle.putString("value", "");
				bundle.putString("unit", "Error: Check your input");

				// Create new intent
				Intent results = new Intent(this, Results.class);
				results.putExtras(bundle);
				startActivity(results);
				break;
			}
			
			// Algoritmo di calcolo
			// 1) Estraggo l'entalpia a monte (che sarà l'entalpia che si ha nello scambiatore a valle)
			finalPressure = Double.parseDouble(finalPressureField.getText().toString());
			s1 = finalPressureLabel.getText().toString();
			
			// Brings the final pressure to bar from the unit at pressureUnitIndex, e.g. 100 psi ×
			// 0.068947 = 6.8947 bar; the initial pressure is not converted here but goes with its
			// unit index to the calculator.
			switch(pressureUnitIndex) {
			case 0: // da kgf/cm2 a bar
				finalPressure *= 0.98066; break;
			case 1:
				break;
			case 2: // da Mpa
				finalPressure *= 10; break;
			case 3: // da psi
				finalPressure *= 0.068947; break;
			}
			
			// Fills steamState from the initial pressure and temperature with their unit indices;
			// its enthalpy is read right after.
			steamCalculator.calculate(steamState, initialPressure, pressureUnitIndex, initialTemperature, temperatureUnitIndex);
			
			deltaHf = steamState.enthalpy;
			SaturationTable saturationTable = new SaturationTable();
			saturationTable.setPressure(finalPressure);
			
			double hf = saturationTable.liquidEnthalpy(finalPressure);
			double flashSteamEnthalpy = saturationTable.vaporEnthalpy(finalPressure);
			// Incoming enthalpy above saturated liquid, over the liquid-to-vapour span at the
			// final pressure: with 700, hf 500 and hg 2700, (700 − 500) / 2200 × 100 ≈ 9.09 %.
			// Entering below hf gives a negative value; hg equal to hf yields Infinity or NaN
			// rather than an exception.
			flashSteam = (deltaHf - hf) / (flashSteamEnthalpy - hf) * 100;
			
			// Create the bundle
			Bundle bundle = new Bundle();

			// Add the result to the bundle
			bundle.putString("value", Double.toString(flashSteam));
			// Stored as "unit" because Results prints it before the number, giving "Flash Steam,
			// [%] = " followed by the value.
			bundle.putString("unit", "Flash Steam, [%] = ");

			// Create new intent
			Intent results = new Intent(this, Results.class);
			results.putExtras(bundle);
			startActivity(results);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashsteam);
		
		finalPressureField = (EditText) this.findViewById(R.id.etPf);
		initialPressureField = (EditText) this.findViewById(R.id.etPo);
		initialTempField = (EditText) this.findViewById(R.id.etTo);
		waterFlowField = (EditText) this.findViewById(R.id.etWo);
		
		finalPressureLabel = (TextView) this.findViewById(R.id.tvPf);
		initialPressureLabel = (TextView) this.findViewById(R.id.tvPo);
		initialTempLabel = (TextView) this.findViewById(R.id.tvTo);
		waterFlowLabel = (TextView) this.findViewById(R.id.tvWo);
		
		massFlowSpinner = (Spinner) this.findViewById(R.id.sMassa);
		temperatureSpinner = (Spinner) this.findViewById(R.id.sTemperatura);
		pressureSpinner = (Spinner) this.findViewById(R.id.sPressione);
		
		Button bCalcola = (Button) this.findViewById(R.id.bCalcola);
		bCalcola.setOnClickListener(this);
		bCalcola.setEnabled(true);
		
		massFlowSpinner.setPrompt("Mass Flow unit:");
		pressureSpinner.setPrompt("Pressure unit:");
		temperatureSpinner.setPrompt("Temperature unit:");
		
		ArrayAdapter<String> massFlowSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, massFlowUnits);
		massFlowSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		massFlowSpinner.setAdapter(massFlowSpinnerArrayAdapter);
		
		ArrayAdapter<String> pressureSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pressureUnits);
		pressureSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pressureSpinner.setAdapter(pressureSpinnerArrayAdapter);
		
		ArrayAdapter<String> temperatureSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, temperatureUnits);
		temperatureSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		temperatureSpinner.setAdapter(temperatureSpinnerArrayAdapter);
		
		ArrayAdapter<String> energySpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, energyUnits);
		energySpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<String> stageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stageOptions);
		stageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Each listener holds this activity and writes the selected index and factors straight
		// into its fields.
		temperatureSpinner.setOnItemSelectedListener(new TemperatureSelectListener(this));
		pressureSpinner.setOnItemSelectedListener(new PressureSelectListener(this));
        massFlowSpinner.setOnItemSelectedListener(new MassFlowSelectListener(this));
		
        // Defaults match position 0 of every spinner, so onClick has usable values even before any
        // select callback runs.
        steamCalculator = new SteamCalculator();
        steamState = new SteamState();
        temperatureScale = temperatureScales[0];
        temperatureOffset = temperatureOffsets[0];
        pressureFactor = pressureFactors[0];
        pressureOffset = pressureOffsets[0];
        massFactor = massFactors[0];
        stageFactor = stageOptionValues[0];
        conversionFactor = conversionFactors[0];
        massUnitIndex = 0;
        temperatureUnitIndex = 0;
        pressureUnitIndex = 0;
	}
	@Override
    protected void onPause() {
    	super.onPause();
	}
}
