/*
 * Runs a steam property screen: the user picks two different properties on two type spinners and
 * their units on two unit spinners, types two values, and presses Next or Enter. Calculate then
 * hands the values to the calculator and lists the resulting state through ResultAdapter. Unit
 * choices live in static fields set from a saved unit system, which the options menu changes and
 * onStop saves. The listeners are built in the constructor and attached in onCreate, which also
 * creates the calculator, state, lists and adapter that Calculate needs. Each solved state is
 * appended to results at latestIndex.
 */
package com.telsavik;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;

public class prin extends Activity {
	// Spinner's adapters
	ArrayAdapter typeAdapter;
	ArrayAdapter pressureUnitAdapter;
	ArrayAdapter temperatureUnitAdapter;
	ArrayAdapter qualityUnitAdapter;
	ArrayAdapter enthalpyUnitAdapter;
	ArrayAdapter entropyUnitAdapter;
	ArrayAdapter volumeUnitAdapter;
	
	// Units used for input data
	static int unitSetting;
	/**
	 * Indices into the matching unit arrays below; being static, they are shared by both input
	 * sides, the listeners and the result rows built in Calculate.
	 */
	static int pressureUnit;
	static int temperatureUnit;
	static int qualityUnit;
	static int enthalpyUnit;
	static int entropyUnit;
	static int volumeUnit;

	
	// Spinners
	Spinner typeSpinner1;
	Spinner typeSpinner2;
	Spinner unitSpinner1;
	Spinner unitSpinner2;
	
	// EditText fileds
	EditText firstValueField;
	EditText secondValueField;
	
	// Steam property names
	static final String[] basicPropertyNames = { 
		"Pressure", "Temperature", "Quality", "Enthalpy", "Entropy"
	};
	/**
	 * The order fixes the Measurement type codes used by Calculate and ResultAdapter; the first
	 * five match basicPropertyNames, so a type spinner position is also a type code.
	 */
	static final String[] propertyNames = {
		"Pressure", "Temperature", "Quality", "Enthalpy", "Entropy", "Volume",
		"Enthalpy Liquid", "Enthalpy Vapor", "Entropy Liquid", "Entropy Vapor",
		"Volume Liquid", "Volume Vapor"
	};
	/**
	 * Each unit array's order matches the unit index cases in ResultAdapter and applyUnitSystem.
	 */
	static final String[] pressureUnits = {
		"kgf/cm\u00B2", "bar", "MPa", "Psi"
	};
	static final String[] temperatureUnits = {
		"\u02DAC", "\u02DAK", "\u02DAF"
	};
	static final String[] qualityUnits = {
		" ", "%"
	};
	static final String[] enthalpyUnits = {
		"kcal/kg", "kJ/kg", "Btu/lb"
	};
	static final String[] entropyUnits = {
		"kcal/kg.\u02DAC", "kJ/kg.\u02DAC", "Btu/lb.\u02DAF"
	};
	static final String[] volumeUnits = {
		"m\u00B3/kg", "ft\u00B3/lb"
	};
	
	
	// Steam Data
	SteamCalculator calculator;
	
	SteamState steamState;
	ArrayList results;
	
	/**
	 * Index of the newest stored result; onCreate sets it to -1, so the first result goes at 0.
	 */
	static int latestIndex;
	
	// TextView 
	TextView conditionText ;
	
	// ListView to display result
	ArrayList rows;
	ResultAdapter resultAdapter;
	ListView resultList;
	
	/**
	 * Positions in basicPropertyNames chosen by the two type spinners; TypeSelectListener keeps
	 * them unequal.
	 */
	int type1Index;
	int type2Index;	
	
	View.OnClickListener clickListener;
	AdapterView.OnItemSelectedListener unitListener;
	AdapterView.OnItemSelectedListener typeListener;
	View.OnKeyListener keyListener;
	
	/**
	 * The listeners are built here around this activity and attached to views in onCreate.
	 */
	public prin() {
		clickListener = new ButtonClickListener(this);
		unitListener = new UnitSelectListener(this);
		typeListener = new TypeSelectListener(this);
		keyListener = new EnterKeyListener(this);
	}
	
	/**
	 * Sets all six unit indices for a system: 0 Metric, 1 SI bar, 2 SI MPa, 3 English; any other
	 * value leaves them unchanged. For example, 2 gives MPa, kelvin, kJ/kg and m³/kg.
	 */
	private static void applyUnitSystem(int aUnit)
	{
		switch(aUnit)
		{
		case 0:	// Metric
			pressureUnit = 0;	//  kgf/cm2
			temperatureUnit = 0; // oC
			qualityUnit = 0;
			enthalpyUnit = 0; // kcal/kg
			entropyUnit = 0; // kcal/kgoC
			volumeUnit = 0;	// m3/kg
			break;
	
		case 1:	// SI
			pressureUnit = 1; // bar
			temperatureUnit = 0; // oC
			qualityUnit = 0;
			enthalpyUnit = 1; // kJ/kg
			entropyUnit = 1; // kJ/kgoC
			volumeUnit = 0;// m3/kg
			break;
	
		case 2:	// SI - MPa
			pressureUnit = 2; // MPa
			temperatureUnit = 1; // oK
			qualityUnit = 0;
			enthalpyUnit = 1; // kJ/kg
			entropyUnit = 1; // kJ/kgoC
			volumeUnit = 0;// m3/kg
			break;
	
		case 3:	// English
			pressureUnit = 3; // Psi
			temperatureUnit = 2; // oF
			qualityUnit = 0;
			enthalpyUnit = 2;
			entropyUnit = 2;
			volumeUnit = 1;
			break;
		}
	}
	
	public void Calculate() {
		// Any exception inside, such as a NumberFormatException from an empty or non-numeric
		// field, ends the calculation in the empty catch with no message.
		try
		{
			double v1 = Double.valueOf(firstValueField.getText().toString());
			double v2 = Double.valueOf(secondValueField.getText().toString());
			// Stays true only if a setter was called or, for quality with entropy, the search
			// converged.
			boolean handled = true;
			// type1Index and type2Index follow basicPropertyNames order. Pairs with no case below
			// are not stored.
			switch(type1Index)
			{
			case 0:	// Pressure
			{
				switch(type2Index)
				{
				case 1:	// Temperature
				{					
					// Pressure always goes first to the combined setters, so the reversed pair
					// under case 1 passes v2 before v1.
					calculator.setPressureTemperature(steamState, v1, pressureUnit, v2, temperatureUnit);
					break;
				}
				case 2: // Quality
				{
					calculator.setPressureQuality(v1, pressureUnit, v2, qualityUnit);
					break;
				}
				case 3:	// Enthalpy
				{
					calculator.setPressureEnthalpy(v1, pressureUnit, v2, enthalpyUnit);
					break;
				}
				case 4:	// Entropy
				{
					calculator.setPressureEntropy(v1, pressureUnit, v2, entropyUnit);
					break;
				}
				default:
					handled = false;
					break;
				}
				break;
			}
			case 1: // Temperature
			{
				switch(type2Index)
				{
				case 0:	//Pressure
				{
					calculator.setPressureTemperature(steamState, v2, pressureUnit, v1, temperatureUnit);
					break;
				}
				case 2: // Quality
				{
					calculator.setTemperatureQuality(v1, temperatureUnit, v2, qualityUnit);
					break;
				}
				case 3: // Enthalpy
				{
					calculator.setTemperatureEnthalpy(v1, temperatureUnit, v2, enthalpyUnit);
					break;
				}
				case 4: // Entropy
				{
					calculator.setTemperatureEntropy(v1, temperatureUnit, v2, entropyUnit);
					break;
				}
				default:
					handled = false;
					break;
				}
				break;
			}
			case 2: // Quality
			{
				switch(type2Index)
				{
				case 0: // Pressure, switch v1<<=>>v2 to preserve codes
					calculator.setPressureQuality(v2, pressureUnit, v1, qualityUnit);
					break;
				case 1: // Temperature
					calculator.setTemperatureQuality(v2, temperatureUnit, v1, qualityUnit);
					break;
				case 4: // Entropy
				{
					// Quality with entropy is solved here: both inputs are converted, pressure is
					// scanned in steps of stepP for a change of side of the target entropy, and
					// that step is then bisected.
					double q = SteamCalculator.normalizeQuality(v1, qualityUnit);
					double s = SteamCalculator.toSiEntropy(v2, entropyUnit);
					double stepP = 0.22063388787000002;
					// Side of the target entropy at the lowest pressure
					int lowSign = calculator.entropyAt(0.000611213, q) > s ? 1 : -1;
					int status = 0;
					// Steps i = 1 to 99 check up to 99 × stepP; if no change of side appears,
					// status stays 0 and the pair gets No solution.
					for (int i = 1; i < 100; i++) {
						int highSign = calculator.entropyAt(stepP * i, q) > s ? 1 : -1;
						if (lowSign != highSign) {
							// Bisect the pressure step where the side changes
							double highP = i * stepP;
							double lowP = stepP * (i - 1);
							// Each pass halves the bracket, keeping the end whose side differs
							// from lowSign as highP; the loop stops only once the entropy is
							// within 0.0001 of the target.
							while (true) {
								double p = (lowP + highP) / 2.0;
								double se = calculator.entropyAt(p, q);
								if (!(Math.abs(s - se) > 0.0001)) {
									// These are written through the class, so they are static
									// fields of SteamState, shared with the object later stored in
									// results.
									SteamState.pressure = p;
									SteamState.quality = q;
									SteamState.temperature = SteamCalculator.temperatureAt(SteamState.pressure);
									SteamState.enthalpy = calculator.enthalpyAt(SteamState.pressure, SteamState.quality);
									SteamState.entropy = s;
									SteamState.volume = calculator.volumeAt(SteamState.pressure, SteamState.quality);
									// Condition 0 displays as Saturated; superheat, subcooling and
									// heat capacity are cleared to zero.
									SteamState.superheat = 0.0;
									SteamState.subcooling = 0.0;
									SteamState.heatCapacity = 0.0;
									SteamState.condition = 0;
									status = 1;
									break;
								}
								if ((se > s ? 1 : -1) != lowSign) {
									highP = p;
								} else {
									lowP = p;
								}
							}
							break;
						}
						lowSign = highSign;
					}
					calculator.status = status;
					// Only a converged search counts; its status is also left on the calculator.
					handled = status == 1;
					break;
				}
				default:
					handled = false;
					break;
				}
				break;
			}
			case 3: // Enthalpy
			{
				switch(type2Index)
				{
				case 0: // Pressure, switch v1<<=>>v2 to preserve codes
					calculator.setPressureEnthalpy(v2, pressureUnit, v1, enthalpyUnit);
					break;
				case 1: // Temperature
					calculator.setTemperatureEnthalpy(v2, temperatureUnit, v1, enthalpyUnit);
					break;
				case 4: // Entropy
					calculator.setEnthalpyEntropy(v1, enthalpyUnit, v2, entropyUnit);
					break;
				default:
					handled = false;
					break;
				}
				break;
			}
			case 4: // Entropy
			{
				switch(type2Index)
				{
				case 0: // Pressure
					calculator.setPressureEntropy(v2, pressureUnit, v1, entropyUnit);
					break;
				case 1: // Temperature
					calculator.setTemperatureEntropy(v2, temperatureUnit, v1, entropyUnit);
					break;
				case 3: // Enthalpy
					calculator.setEnthalpyEntropy(v2, enthalpyUnit, v1, entropyUnit);
					break;
				default:
					handled = false;
					break;
				}
				break;
			}
			}
			
			// An unhandled pair clears the list and shows No solution; steamState, results and
			// latestIndex stay as they were.
			if (!handled) {
				rows.clear();
				conditionText.setText("Steam Condition : No solution");
				resultAdapter.notifyDataSetChanged();
				return;
			}
			
			// latestIndex is raised before the add, so each add lands at results.size(); this
			// holds only while both start together at -1 and empty, as onCreate sets them.
			latestIndex++;
			results.add(latestIndex, steamState);
			// A new SteamState is made for the next calculation, so the stored object is not
			// passed to the calculator again.
			steamState = new SteamState();
			
			// Show result in ListView		
			rows.clear();
			
			// Base rows in order: pressure, temperature, volume, enthalpy, entropy; each keeps the
			// unit index in force now.
			rows.add(new Measurement(0,((SteamState)results.get(latestIndex)).pressure,pressureUnit));
			rows.add(new Measurement(1,((SteamState)results.get(latestIndex)).temperature,temperatureUnit));
			rows.add(new Measurement(5,((SteamState)results.get(latestIndex)).volume,volumeUnit));
			rows.add(new Measurement(3,((SteamState)results.get(latestIndex)).enthalpy,enthalpyUnit));
			rows.add(new Measurement(4,((SteamState)results.get(latestIndex)).entropy,entropyUnit));
						
			switch(((SteamState)results.get(latestIndex)).condition)
			{
			case 0: // Saturated
				conditionText.setText("Steam Condition : Saturated");
				// Each insert index counts the rows added before it, and quality goes in last at 0
				// so it shifts none of them. Traced through, the final order is Quality, Pressure,
				// Temperature, Volume, Volume Liquid, Volume Vapor, Enthalpy, Enthalpy Liquid,
				// Enthalpy Vapor, Entropy, Entropy Liquid, Entropy Vapor.
				rows.add(3,new Measurement(10,((SteamState)results.get(latestIndex)).volumeLiquid, volumeUnit));
				rows.add(4,new Measurement(11,((SteamState)results.get(latestIndex)).volumeVapor, volumeUnit));
				rows.add(6,new Measurement(6,((SteamState)results.get(latestIndex)).enthalpyLiquid, enthalpyUnit));
				rows.add(7,new Measurement(7,((SteamState)results.get(latestIndex)).enthalpyVapor, enthalpyUnit));
				rows.add(9,new Measurement(8,((SteamState)results.get(latestIndex)).entropyLiquid, entropyUnit));
				rows.add(10,new Measurement(9,((SteamState)results.get(latestIndex)).entropyVapor, entropyUnit));
				rows.add(0,new Measurement(2,((SteamState)results.get(latestIndex)).quality, qualityUnit));
				break;
			// Superheated and subcooled states show only the five base rows.
			case 1: // Super heated
				conditionText.setText("Steam Condition : Super heated");
				break;
			case 2: // Sub-cooled
				conditionText.setText("Steam Condition : Sub-Cooled");
				break;
			}
			resultAdapter.notifyDataSetChanged();		
			validateResults();
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			// If no view has focus, getCurrentFocus returns null and the exception goes to the
			// empty catch, after the results are already shown.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch(Exception e)
		{
			
		}
	}		
	/**
	 * Called after each solved calculation, at the end of onCreate, and by ButtonClickListener for
	 * clicks on views other than btnNext.
	 */
	public final void validateResults() {
		// Only queries the stored results; nothing is updated
		if (latestIndex >= 0) {
			results.size();
		}
		results.size();
	}

	
	/**
	 * Gives a unit spinner the unit list for a property index from 0 to 4 and selects the unit in
	 * force for it; other indices leave the spinner as it was.
	 */
	public final void bindUnitSpinner(Spinner aSpinner, int type)
	{
		switch(type)
		{
		case 0:
		{
			aSpinner.setAdapter(pressureUnitAdapter);
			aSpinner.setSelection(pressureUnit);
			break;
		}
		case 1:// temperature
		{
			aSpinner.setAdapter(temperatureUnitAdapter);
			aSpinner.setSelection(temperatureUnit);
			break;
		}
		case 2:
		{
			aSpinner.setAdapter(qualityUnitAdapter);
			aSpinner.setSelection(qualityUnit);
			break;
		}
		case 3:
		{
			aSpinner.setAdapter(enthalpyUnitAdapter);
			aSpinner.setSelection(enthalpyUnit);
			break;
		}
		case 4:
		{
			aSpinner.setAdapter(entropyUnitAdapter);
			aSpinner.setSelection(entropyUnit);
			break;
		}
		}
		
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main_steam);
		
		SharedPreferences settings = getSharedPreferences("SteamPosSetting", MODE_PRIVATE);
		// The default is 2, SI with MPa; a stored value outside 0 to 3 is replaced by 2 and saved
		// at once.
		unitSetting = settings.getInt("UnitSetting", 2);
		if(unitSetting<0 || unitSetting>3)
		{
			unitSetting = 2;
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("UnitSetting", unitSetting);
    		editor.commit();
		}
		applyUnitSystem(unitSetting);
		
		// Adapters
		typeAdapter = new ArrayAdapter(this, R.layout.spinner_layout, basicPropertyNames);
		pressureUnitAdapter = new ArrayAdapter(this, R.layout.spinner_layout, pressureUnits);
		temperatureUnitAdapter = new ArrayAdapter(this, R.layout.spinner_layout, temperatureUnits);
		qualityUnitAdapter = new ArrayAdapter(this, R.layout.spinner_layout, qualityUnits);
		enthalpyUnitAdapter = new ArrayAdapter(this, R.layout.spinner_layout, enthalpyUnits);
		entropyUnitAdapter = new ArrayAdapter(this, R.layout.spinner_layout, entropyUnits);
		volumeUnitAdapter = new ArrayAdapter(this, R.layout.spinner_layout, volumeUnits);
		
		// Spinners with listener
		typeSpinner1 = (Spinner) findViewById(R.id.spinType1);
		typeSpinner1.setAdapter(typeAdapter);
		// Starts as Pressure against Temperature, matching the unit adapters given to the unit
		// spinners below.
		type1Index = 0;
		typeSpinner1.setSelection(type1Index);
		typeSpinner1.setOnItemSelectedListener(typeListener);

		typeSpinner2 = (Spinner) findViewById(R.id.spinType2);
		typeSpinner2.setAdapter(typeAdapter);
		type2Index = 1;
		typeSpinner2.setSelection(type2Index);
		typeSpinner2.setOnItemSelectedListener(typeListener);
		
		unitSpinner1 = (Spinner) findViewById(R.id.spinUnit1);
		unitSpinner1.setAdapter(pressureUnitAdapter);
		unitSpinner1.setOnItemSelectedListener(unitListener);

		unitSpinner2 = (Spinner) findViewById(R.id.spinUnit2);
		unitSpinner2.setAdapter(temperatureUnitAdapter);		
		unitSpinner2.setOnItemSelectedListener(unitListener);

		// EditText Fields
		firstValueField = (EditText) findViewById(R.id.editValue1);
		secondValueField = (EditText) findViewById(R.id.editValue2);
		// Only the second field triggers Calculate on Enter.
		secondValueField.setOnKeyListener(keyListener);
		
		// Steam data
		steamState = new SteamState();
		results = new ArrayList();
		calculator = new SteamCalculator();
		
		// TextView to display the result status
		conditionText = (TextView)findViewById(R.id.steamCondition);
		// ListView to display result value
		rows = new ArrayList();
		resultAdapter = new ResultAdapter(this,rows);
		resultList = (ListView)findViewById(R.id.listViewResult);
		// assign adapter for ListView
		resultList.setAdapter(resultAdapter);
		
		// Next button
		findViewById(R.id.btnNext).setOnClickListener(clickListener);		

		// Index of result place in the memory
		latestIndex = -1;

		validateResults();		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.steam_units, menu);
		return true;
	}

	@Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
		switch (item.getItemId()) { 
	        case R.id.unit_Metric:
	        {
	        	// Each menu item applies its system and records it in unitSetting, which onStop
	        	// saves.
	        	applyUnitSystem(0);
	        	unitSetting = 0;
	            break;
	        }
	        case R.id.unit_SI_bar:
	        {
	        	applyUnitSystem(1);
	        	unitSetting = 1;
	        	break;
	        }
	        case R.id.unit_SI_MPa:
	        {
	        	applyUnitSystem(2);
	        	unitSetting = 2;
	        	break;
	        }
	        case R.id.unit_ENG:
	        {
	        	applyUnitSystem(3);
	        	unitSetting = 3;
	        	break;
	        }
		}
		// Update selection for both spinners
		switch(type1Index)
		{
		case 0:	// Pressure
			unitSpinner1.setSelection(pressureUnit);
			break;
		case 1:// temperature
			unitSpinner1.setSelection(temperatureUnit);
			break;
		case 2:
			unitSpinner1.setSelection(qualityUnit);
			break;
		case 3:
			unitSpinner1.setSelection(enthalpyUnit);
			break;
		case 4:
			unitSpinner1.setSelection(entropyUnit);
			break;
		}
		
		switch(type2Index)
		{
		case 0:	// Pressure
			unitSpinner2.setSelection(pressureUnit);
			break;
		case 1:// temperature
			unitSpinner2.setSelection(temperatureUnit);
			break;
		case 2:
			unitSpinner2.setSelection(qualityUnit);
			break;
		case 3:
			unitSpinner2.setSelection(enthalpyUnit);
			break;
		case 4:
			unitSpinner2.setSelection(entropyUnit);
			break;
		}		
		return super.onOptionsItemSelected(item);        
    }
	@Override
	protected void onStop() {	
		super.onStop();		
		// here the settings are stored
		SharedPreferences settings = getSharedPreferences("SteamPosSetting", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("UnitSetting", unitSetting);
		editor.commit();
	}
}
