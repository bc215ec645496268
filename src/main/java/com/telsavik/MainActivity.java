/*
 * Drives a steam property screen: the user picks two of five properties (pressure, temperature,
 * quality, enthalpy, entropy), each with a value and a unit, and Calculate hands the pair to a
 * SteamCalculator. The resulting SteamState is stored in a history list and its properties are
 * shown in a list view. Unit choices live in static indexes into the unit name arrays. A unit
 * system preset fills all of those indexes at once, while the unit spinners change one at a time,
 * and the chosen preset is read from and saved to shared preferences. The type spinners keep the
 * two chosen properties distinct and rebind the unit spinners whenever either one changes.
 */
package com.telsavik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class MainActivity extends Activity {

	/**
	 * Order sets the type index used by both type spinners and by every switch here: 0 is
	 * pressure, up to 4 for entropy.
	 */
	static final String[] propertyNames = { "Pressure", "Temperature",
			"Quality", "Enthalpy", "Entropy" };

	/**
	 * Superset of propertyNames; positions 5 to 11 add volume and the liquid and vapor values,
	 * matching the ids passed to Measurement in Calculate.
	 */
	static final String[] allPropertyNames = { "Pressure", "Temperature",
			"Quality", "Enthalpy", "Entropy", "Volume", "Enthalpy Liquid",
			"Enthalpy Vapor", "Entropy Liquid", "Entropy Vapor",
			"Volume Liquid", "Volume Vapor" };

	/**
	 * Each unit name array is indexed by its matching static unit field below, so the order must
	 * stay in step with setUnitSystem and with the unit indexes handed to the calculator.
	 */
	static final String[] pressureUnitNames = { "kgf/cm²", "bar", "MPa", "Psi" };
	static final String[] temperatureUnitNames = { "˚C", "˚K", "˚F" };
	static final String[] qualityUnitNames = { " ", "%" };
	static final String[] enthalpyUnitNames = { "kcal/kg", "kJ/kg", "Btu/lb" };
	static final String[] entropyUnitNames = { "kcal/kg.˚C", "kJ/kg.˚C",
			"Btu/lb.˚F" };
	static final String[] volumeUnitNames = { "m³/kg", "ft³/lb" };

	/**
	 * Current unit index per property, as shared static state; Calculate and bindSpinner read it,
	 * while setUnitSystem, the unit spinners and the menu write it.
	 */
	static int pressureUnit;
	static int temperatureUnit;
	static int qualityUnit;
	static int enthalpyUnit;
	static int entropyUnit;
	static int volumeUnit;

	/**
	 * Preset index 0 to 3 as handled by setUnitSystem; persisted under UnitSetting.
	 */
	static int unitSystem;

	/**
	 * Holds the state for the current calculation; after a solved calculation it moves into
	 * history and a fresh one takes its place.
	 */
	SteamState state;
	ArrayList<SteamState> history;
	SteamCalculator calculator;
	ListView resultList;
	ResultAdapter resultAdapter;
	ArrayList<Measurement> resultItems;
	
	TextView steamConditionText;
	EditText editValue1, editValue2;
	/**
	 * Positions in propertyNames for the two inputs; TypeSelectListener keeps them different.
	 */
	int type1Index, type2Index;
	/**
	 * Position of the latest history entry, or -1 when history is empty; each solved calculation
	 * increments it and then inserts there, which appends because it equals the list size.
	 */
	static int historyIndex;

	ArrayAdapter typeAdapter;
	ArrayAdapter qualityUnitAdapter;
	ArrayAdapter pressureUnitAdapter;
	ArrayAdapter temperatureUnitAdapter;
	ArrayAdapter enthalpyUnitAdapter;
	ArrayAdapter entropyUnitAdapter;
	ArrayAdapter volumeUnitAdapter;

	Spinner spinType1, spinType2;
	Spinner spinUnit1, spinUnit2;

	/**
	 * Sets every unit index from a preset; for example, preset 3 gives Psi, ˚F, Btu/lb, Btu/lb.˚F
	 * and ft³/lb. Quality stays at index 0 in every preset, and any other value leaves all indexes
	 * unchanged.
	 */
	private static void setUnitSystem(int newSys)
	{
		switch (newSys) {
		case 0: // metric
			pressureUnit = 0;
			temperatureUnit = 0;
			qualityUnit = 0;
			enthalpyUnit = 0;
			entropyUnit = 0;
			volumeUnit = 0;
			break;
		case 1: // SI(bar)
			pressureUnit = 1;
			temperatureUnit = 0;
			qualityUnit = 0;
			enthalpyUnit = 1;
			entropyUnit = 1;
			volumeUnit = 0;
			break;
		case 2: // SI(MPa)
			pressureUnit = 2;
			temperatureUnit = 1;
			qualityUnit = 0;
			enthalpyUnit = 1;
			entropyUnit = 1;
			volumeUnit = 0;
			break;
		case 3: // english
			pressureUnit = 3;
			temperatureUnit = 2;
			qualityUnit = 0;
			enthalpyUnit = 2;
			entropyUnit = 2;
			volumeUnit = 1;
			break;
		}
	}

	/**
	 * Runs Calculate when Enter goes down; returning true consumes that event, while key-up and
	 * other keys return false and pass on.
	 */
	private class EnterKeyListener implements View.OnKeyListener
	{
		@Override
		public boolean onKey(View v, int iKeyCode, KeyEvent event)
		{
			// If the event is a key-down event on the "enter" button
			if ((event.getAction() == KeyEvent.ACTION_DOWN) && (iKeyCode == android.view.KeyEvent.KEYCODE_ENTER))
			{
				// Hide keyboard and input next state
				Calculate();
				return true;
			}
			return false;
		}
	}
	
	View.OnKeyListener keyListener = new EnterKeyListener();

	private class NextButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Calculate();
		}
	}

	View.OnClickListener clickListener = new NextButtonListener();
	
	public final void refreshHistory()
	{
		// Reads the history bounds; no navigation buttons are bound to them
		if (historyIndex >= 0)
		{
			history.size();
		}
		history.size();
	}
	
	private class TypeSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			if (parent == spinType1) {
				// change type1
				type1Index = pos;

				// if type2==type1 then change type2
				if (type1Index == type2Index) {
					if (type1Index == 0)
						type2Index++;
					else
						type2Index--;
				}

				// Moving the other spinner can fire this listener again, but by then the two
				// indexes differ, so nothing more changes.
				spinType2.setSelection(type2Index);
			} else {
				type2Index = pos;

				// if type2==type1 then change type1
				if (type1Index == type2Index) {
					if (type2Index == 0)
						type1Index++;
					else
						type1Index--;
				}

				spinType1.setSelection(type1Index);
			}

			// Both unit spinners are rebound because either type may have changed; each one shows
			// the stored unit for its type.
			bindSpinner(spinUnit1, type1Index);
			bindSpinner(spinUnit2, type2Index);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	AdapterView.OnItemSelectedListener typeSelectedListener = new TypeSelectListener();

	/**
	 * Stores the picked unit in the static index of whichever property the spinner currently
	 * stands for; the volume unit is not selectable here and changes only through a preset.
	 */
	private class UnitSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			if (parent == spinUnit1) {
				switch (type1Index)
				{
				case 0: // pressure
					pressureUnit = pos;
					break;
				case 1: // temperature
					temperatureUnit = pos;
					break;
				case 2: // quality
					qualityUnit = pos;
					break;
				case 3: // enthalpy
					enthalpyUnit = pos;
					break;
				case 4: // entropy
					entropyUnit = pos;
					break;
				}
			} 
			else //spinUnit2
			{
				switch (type2Index)
				{
				case 0: // pressure
					pressureUnit = pos;
					break;
				case 1: // temperature
					temperatureUnit = pos;
					break;
				case 2: // quality
					qualityUnit = pos;
					break;
				case 3: // enthalpy
					enthalpyUnit = pos;
					break;
				case 4: // entropy
					entropyUnit = pos;
					break;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	AdapterView.OnItemSelectedListener unitSelectedListener = new UnitSelectListener();

	/**
	 * Parses both fields and dispatches on the ordered type pair to the matching calculator call,
	 * swapping arguments so that the calculator always gets them in its own order. On success it
	 * records and shows the state. An unparsable field makes Double.valueOf throw, which the catch
	 * below absorbs, leaving results and history as they were.
	 */
	public void Calculate() {
		double value1;
		double value2;

		try {
			value1 = Double.valueOf(editValue1.getText().toString());
			value2 = Double.valueOf(editValue2.getText().toString());
			boolean handled = true;

			// Only pairs listed here reach the calculator. A pair with no case, such as quality
			// with enthalpy, is not added to history.
			switch (type1Index) {
			case 0: // pressure
				switch (type2Index) {
				case 1: // temperature
					calculator.setPressureTemperature(state, value1,
							pressureUnit, value2, temperatureUnit);
					break;
				case 2: // quality
					calculator.setPressureQuality(value1, pressureUnit, value2,
							qualityUnit);
					break;
				case 3: // enthalpy
					calculator.setPressureEnthalpy(value1, pressureUnit,
							value2, enthalpyUnit);
					break;
				case 4: // entropy
					calculator.setPressureEntropy(value1, pressureUnit,
							value2, entropyUnit);
					break;
				default:
					handled = false;
					break;
				}
				break;
			case 1: // temperature
				switch (type2Index) {
				case 0: // pressure
					// Same call as for pressure with temperature; here value2 is the pressure, so
					// the two values are passed swapped.
					calculator.setPressureTemperature(state, value2,
							pressureUnit, value1, temperatureUnit);
					break;
				case 2: // quality
					calculator.setTemperatureQuality(value1, temperatureUnit,
							value2, qualityUnit);
					break;
				case 3: // enthalpy
					calculator.setTemperatureEnthalpy(value1,
							temperatureUnit, value2, enthalpyUnit);
					break;
				case 4: // entropy
					calculator.setTemperatureEntropy(value1, temperatureUnit,
							value2, entropyUnit);
					break;
				default:
					handled = false;
					break;
				}
				break;
			case 2: // quality
				switch (type2Index) {
				case 0: // pressure
					calculator.setPressureQuality(value2, pressureUnit,
							value1, qualityUnit);
					break;
				case 1: // temperature
					calculator.setTemperatureQuality(value2,
							temperatureUnit, value1, qualityUnit);
					break;
				case 4: // entropy
				{
					// The search below compares converted values, so the chosen unit indexes only
					// matter in these two conversions.
					double quality = SteamCalculator.normalizeQuality(value1, qualityUnit);
					double entropy = SteamCalculator.toSiEntropy(value2, entropyUnit);
					// Scan the pressure range for a change of side, then bisect that interval
					int prevSign = calculator.entropyAt(0.000611213, quality) > entropy ? 1 : -1;
					// Steps 1 to 99 are each tested; reaching 100 without a change of side leaves
					// found at 0, which reports no solution.
					int step = 1;
					int found;
					while (true) {
						if (step >= 100) {
							found = 0;
							break;
						}
						int sign;
						if (calculator.entropyAt(0.22063388787000002 * step, quality) > entropy) {
							sign = 1;
						} else {
							sign = -1;
						}
						if (prevSign != sign) {
							// The crossing lies between the previous step and the current one, so
							// that single step-wide interval is bisected.
							double high = step * 0.22063388787000002;
							double low = 0.22063388787000002 * (step - 1);
							while (true) {
								double mid = (low + high) / 2.0;
								double midEntropy = calculator.entropyAt(mid, quality);
								// Once the midpoint's entropy is within 0.0001 of the target, that
								// pressure is accepted and the saturated state is built from it,
								// with temperature, enthalpy and volume taken at that pressure.
								if (!(Math.abs(entropy - midEntropy) > 0.0001)) {
									SteamState.pressure = mid;
									SteamState.quality = quality;
									SteamState.temperature = SteamCalculator.temperatureAt(SteamState.pressure);
									SteamState.enthalpy = calculator.enthalpyAt(SteamState.pressure, SteamState.quality);
									SteamState.entropy = entropy;
									SteamState.volume = calculator.volumeAt(SteamState.pressure, SteamState.quality);
									SteamState.superheat = 0.0;
									SteamState.subcooling = 0.0;
									SteamState.heatCapacity = 0.0;
									SteamState.condition = 0; // saturated
									found = 1;
									break;
								}
								// The high end moves down whenever mid's entropy is on the same
								// side of the target as the high end. Each pass halves the interval.
								if ((midEntropy > entropy) == (sign > 0)) {
									high = mid;
								} else {
									low = mid;
								}
							}
							break;
						}
						step++;
						prevSign = sign;
					}
					// The search result is stored on the calculator as its status, and only a
					// found state counts as handled.
					calculator.status = found;
					handled = found == 1;
					break;
				}
				default:
					handled = false;
					break;
				}
				break;
			case 3: // enthalpy
				switch (type2Index) {
				case 0: // pressure
					calculator.setPressureEnthalpy(value2, pressureUnit,
							value1, enthalpyUnit);
					break;
				case 1: // temperature
					calculator.setTemperatureEnthalpy(value2,
							temperatureUnit, value1, enthalpyUnit);
					break;
				case 4: // entropy
					calculator.setEnthalpyEntropy(value1, enthalpyUnit,
							value2, entropyUnit);
					break;
				default:
					handled = false;
					break;
				}
				break;
			case 4: // entropy
				switch (type2Index) {
				case 0: // pressure
					calculator.setPressureEntropy(value2, pressureUnit,
							value1, entropyUnit);
					break;
				case 1: // temperature
					calculator.setTemperatureEntropy(value2,
							temperatureUnit, value1, entropyUnit);
					break;
				case 3: // enthalpy
					calculator.setEnthalpyEntropy(value2, enthalpyUnit,
							value1, entropyUnit);
					break;
				default:
					handled = false;
					break;
				}
				break;
			}

			// Unsolved pairs clear the results and show no solution without touching history or
			// state.
			if (!handled) {
				resultItems.clear();
				steamConditionText.setText("Steam Condition : No solution");
				resultAdapter.notifyDataSetChanged();
				return;
			}

			// Because historyIndex starts at -1, the first state lands at position 0; a new
			// SteamState is then taken so the next calculation does not reuse the stored object.
			historyIndex++;
			history.add(historyIndex, state);
			state = new SteamState();
			
			resultItems.clear();
			
			// The first argument matches the property's position in allPropertyNames, and each
			// value is paired with the unit index currently chosen for it.
			resultItems.add(new Measurement(0, history.get(historyIndex).pressure, pressureUnit)); //pressure
			resultItems.add(new Measurement(1, history.get(historyIndex).temperature, temperatureUnit)); //temperature
			resultItems.add(new Measurement(5, history.get(historyIndex).volume, volumeUnit)); //volume
			resultItems.add(new Measurement(3, history.get(historyIndex).enthalpy, enthalpyUnit)); //enthalpy
			resultItems.add(new Measurement(4, history.get(historyIndex).entropy, entropyUnit)); //entropy

			switch (history.get(historyIndex).condition) {
			case 0: // saturated
				steamConditionText.setText("Steam Condition : Saturated");
				// The inserts depend on their order, since each index assumes the earlier inserts
				// and quality goes in last at 0. The final list is quality, pressure, temperature,
				// volume, liquid and vapor volume, enthalpy, liquid and vapor enthalpy, entropy,
				// liquid and vapor entropy.
				resultItems.add(3, new Measurement(10, history.get(historyIndex).volumeLiquid, volumeUnit)); //liquid volume
				resultItems.add(4, new Measurement(11, history.get(historyIndex).volumeVapor, volumeUnit)); //vapor volume
				resultItems.add(6, new Measurement(6, history.get(historyIndex).enthalpyLiquid, enthalpyUnit)); //liquid enthalpy
				resultItems.add(7, new Measurement(7, history.get(historyIndex).enthalpyVapor, enthalpyUnit)); //vapor enthalpy
				resultItems.add(9, new Measurement(8, history.get(historyIndex).entropyLiquid, entropyUnit)); //liquid entropy
				resultItems.add(10, new Measurement(9, history.get(historyIndex).entropyVapor, entropyUnit)); //vapor entropy
	            resultItems.add(0, new Measurement(2, history.get(historyIndex).quality, qualityUnit)); //quality
				break;
			case 1: // superheated
				// Superheated and subcooled states keep only the five base rows.
				steamConditionText.setText("Steam Condition : Super heated");
				break;
			case 2: // subcooled
				steamConditionText.setText("Steam Condition : Sub-Cooled");
				break;
			}
			
	        resultAdapter.notifyDataSetChanged();

	        refreshHistory();

			// Hide the keyboard from the active screen
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (Exception e) {
			// do nothing
		}

	}

	/**
	 * Gives a unit spinner the adapter for a property type and selects the stored unit; a type
	 * outside 0 to 4 leaves the spinner untouched.
	 */
	public final void bindSpinner(Spinner spin, int type) {
		switch (type) {
		case 0:
			spin.setAdapter(pressureUnitAdapter);
			spin.setSelection(pressureUnit);
			break;
		case 1:
			spin.setAdapter(temperatureUnitAdapter);
			spin.setSelection(temperatureUnit);
			break;
		case 2:
			spin.setAdapter(qualityUnitAdapter);
			spin.setSelection(qualityUnit);
			break;
		case 3:
			spin.setAdapter(enthalpyUnitAdapter);
			spin.setSelection(enthalpyUnit);
			break;
		case 4:
			spin.setAdapter(entropyUnitAdapter);
			spin.setSelection(entropyUnit);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_steam);

		SharedPreferences settings = getSharedPreferences(
				"SteamPosSetting", MODE_PRIVATE);
		// Defaults to preset 2 when nothing is stored; an out-of-range stored value is replaced by
		// 2 and written back.
		unitSystem = settings.getInt("UnitSetting", 2);
		if (unitSystem < 0 || unitSystem > 3) {
			unitSystem = 2;
			// Save the Setting Parameters
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("UnitSetting", unitSystem);

			// Commit the edits!
			editor.commit();
		}
		setUnitSystem(unitSystem);

		// adapters for spinners
		typeAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, propertyNames);
		pressureUnitAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, pressureUnitNames);
		temperatureUnitAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, temperatureUnitNames);
		qualityUnitAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, qualityUnitNames);
		enthalpyUnitAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, enthalpyUnitNames);
		entropyUnitAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, entropyUnitNames);
		volumeUnitAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, volumeUnitNames);

		// spinner for value-type of value-1
		spinType1 = (Spinner) findViewById(R.id.spinType1);
		spinType1.setAdapter(typeAdapter);
		// The initial pair is pressure and temperature, matching the unit adapters set on the unit
		// spinners below.
		type1Index = 0;
		spinType1.setSelection(type1Index);
		spinType1.setOnItemSelectedListener(typeSelectedListener);

		// spinner for value-type of value-2
		spinType2 = (Spinner) findViewById(R.id.spinType2);
		spinType2.setAdapter(typeAdapter);
		type2Index = 1;
		spinType2.setSelection(type2Index);
		spinType2.setOnItemSelectedListener(typeSelectedListener);

		// spinner for value-unit of value-1
		spinUnit1 = (Spinner) findViewById(R.id.spinUnit1);
		spinUnit1.setAdapter(pressureUnitAdapter);
		spinUnit1.setOnItemSelectedListener(unitSelectedListener);

		// spinner for value-unit of value-2
		spinUnit2 = (Spinner) findViewById(R.id.spinUnit2);
		spinUnit2.setAdapter(temperatureUnitAdapter);
		spinUnit2.setOnItemSelectedListener(unitSelectedListener);

		// edit texts for input values
		editValue1 = (EditText) findViewById(R.id.editValue1);
		editValue2 = (EditText) findViewById(R.id.editValue2);

		// add a keylistener to input Value2
		editValue2.setOnKeyListener(keyListener);

		state = new SteamState();
	    history = new ArrayList<SteamState>();

		calculator = new SteamCalculator();

	    steamConditionText = (TextView) findViewById(R.id.steamCondition);
	    
	    resultItems = new ArrayList<Measurement>();
	    resultAdapter = new ResultAdapter(this, resultItems);
	    resultList = (ListView) findViewById(R.id.listViewResult);
	    resultList.setAdapter(resultAdapter);
	    
	    //next button
	    findViewById(R.id.btnNext).setOnClickListener(clickListener);
	    // History starts empty; because historyIndex is static, it is reset here along with the
	    // new list.
	    historyIndex = -1;
	    refreshHistory();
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
			setUnitSystem(0);
			unitSystem = 0;
			break;
		case R.id.unit_SI_bar:
			setUnitSystem(1);
			unitSystem = 1;
			break;
		case R.id.unit_SI_MPa:
			setUnitSystem(2);
			unitSystem = 2;
			break;
		case R.id.unit_ENG:
			setUnitSystem(3);
			unitSystem = 3;
			break;
		}

		// Moves both unit spinners to the preset's units, after which the unit listener writes the
		// same indexes back. An unrecognised menu id still resyncs them, using the unchanged
		// units.
		switch (type1Index) {
		case 0:
			spinUnit1.setSelection(pressureUnit);
			break;
		case 1:
			spinUnit1.setSelection(temperatureUnit);
			break;
		case 2:
			spinUnit1.setSelection(qualityUnit);
			break;
		case 3:
			spinUnit1.setSelection(enthalpyUnit);
			break;
		case 4:
			spinUnit1.setSelection(entropyUnit);
			break;
		}

		switch (type2Index) {
		case 0:
			spinUnit2.setSelection(pressureUnit);
			break;
		case 1:
			spinUnit2.setSelection(temperatureUnit);
			break;
		case 2:
			spinUnit2.setSelection(qualityUnit);
			break;
		case 3:
			spinUnit2.setSelection(enthalpyUnit);
			break;
		case 4:
			spinUnit2.setSelection(entropyUnit);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();

		SharedPreferences settings = getSharedPreferences(
				"SteamPosSetting", MODE_PRIVATE);

		// Save the Setting Parameters
		SharedPreferences.Editor editor = settings.edit();
		// Saves the current preset so that onCreate restores it; unit changes made only through
		// the spinners do not alter unitSystem and so are not saved.
		editor.putInt("UnitSetting", unitSystem);

		// Commit the edits!
		editor.commit();
	}
}
