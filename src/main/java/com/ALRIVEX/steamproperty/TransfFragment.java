/*
 * Drives a screen that works out a steam transformation from a first state to a second one. Three
 * cascaded spinners pick which quantities the user fixes, and each choice swaps the unit adapter
 * and the pmAdapter or settingsAdapter of its input line. onCreateView inflates the layout, turns
 * the TYPE_ codes into labels, restores the last selections, values and units from the default
 * SharedPreferences, and attaches the listener objects. updateResults reads the shared
 * SteamPropertyActivity arrays, where index 1 holds the displayed values and index 0 the values
 * that changes are measured against. It writes every result view in the selected output units, and
 * quality and transfMode[1] decide which rows stay visible.
 */
package com.ALRIVEX.steamproperty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrivia.R;

// Fragment for a transformation between two steam states (state 1 -> state 2)

public class TransfFragment extends com.actionbarsherlock.app.SherlockFragment {

	//Declare the fragment's interface objects
	ImageView enterImage2;
	/**
	 * Spinners of the three input lines. choice1Spinner picks the row of choiceTypes,
	 * choice2Spinner the item in that row and choice3Spinner the item in the matching
	 * subChoiceTypes list. The two unitEntry spinners get their adapter swapped whenever the
	 * chosen type changes.
	 */
	Spinner choice1Spinner, choice2PmSpinner, choice2Spinner, unitOutSpinner, unitEntry2Spinner, 
			choice3PmSpinner, choice3Spinner, nonIdealChoiceSpinner, unitNonIdealSpinner, unitEntry3Spinner;
	/**
	 * Output unit spinners. Each one is read back into the matching out*Unit string at the start
	 * of updateResults.
	 */
	Spinner unitState2Spinner, unitEnthalpVaporSpinner;
	ImageView enterImage3;
	TextView outputTextView, outputValueView, state2TextView, state2ValueView;

	/**
	 * One unit spinner per result row. Several share one adapter instance from
	 * SteamPropertyActivity, for example the three flow spinners all use flowUnitAdapter.
	 */
	Spinner unitTemperatureSpinner, unitPressureSpinner, unitEnthalpySpinner, unitEntropySpinner; 
	Spinner unitQualitySpinner, unitFlowSpinner;
	Spinner unitLiqEnthalpySpinner, unitVapEnthalpySpinner, unitLiqEntropySpinner, unitVapEntropySpinner;
	Spinner unitCpSpinner, unitCvSpinner, unitViscoSpinner, unitVolumeSpinner, unitIntEnergySpinner;
	Spinner unitLiqCpSpinner, unitVapCpSpinner, unitLiqCvSpinner, unitVapCvSpinner;
	Spinner unitLiqViscoSpinner, unitVapViscoSpinner;
	Spinner unitLiqVolumeSpinner, unitVapVolumeSpinner;
	Spinner unitLiqIntEnergySpinner, unitVapIntEnergySpinner;
	Spinner unitLiqFlowSpinner, unitVapFlowSpinner;
	Spinner unitGammaSpinner, unitCompressibilitySpinner;
	Spinner unitLiqGammaSpinner, unitVapGammaSpinner, unitVapCompressibilitySpinner;
	/**
	 * Result text views. clearResults empties every one of them, and updateResults fills them
	 * again.
	 */
	TextView temperatureValueView, pressureValueView, enthalpyValueView, entropyValueView, qualityValueView, flowValueView;
	TextView liqEnthalpyValueView, vapEnthalpyValueView, liqEntropyValueView, vapEntropyValueView;
	TextView cpValueView, cvValueView, viscoValueView, volumeValueView, intEnergyValueView;
	TextView liqCpValueView, vapCpValueView, liqCvValueView, vapCvValueView;
	TextView liqViscoValueView, vapViscoValueView;
	TextView liqVolumeValueView, vapVolumeValueView;
	TextView liqIntEnergyValueView, vapIntEnergyValueView;
	TextView liqFlowValueView, vapFlowValueView, stateValueView;
	TextView liqCompoText, vapCompoText;
	TableLayout liqCompoTable, vapCompoTable;
	TextView gammaValueView, compressibilityValueView, enthalpVaporValueView;
	TextView liqGammaValueView, vapGammaValueView, vapCompressibilityValueView;
	/**
	 * Separator views and table rows that updateResults shows or hides according to the quality
	 * value and the transformation mode.
	 */
	View liqCompoLine, vapCompoLine;
	TableRow cpRow, cvRow, viscoRow;
	TableRow gammaRow, compressibilityRow, enthalpVaporRow;
	TableRow outputRow, state2Row, flowRow, liqFlowRow, vapFlowRow;

	/**
	 * Unit names as strings. The in* strings are the units the input lines use and are seeded from
	 * preferences in onCreateView. setInputUnitAdapters updates them from the selected spinner
	 * item. The out* strings are refreshed from the output spinners each time updateResults runs.
	 */
	String inPressureUnit, outPressureUnit, inTemperatureUnit, outTemperatureUnit, outState2Unit;
	String inEnthalpyUnit, outEnthalpyUnit, inEntropyUnit, outEntropyUnit, inQualityUnit, outQualityUnit, inVolumeUnit, outVolumeUnit, inFlowUnit, outFlowUnit, inPowerUnit, outPowerUnit;
	String outEnthalpyLiqUnit, outEnthalpyVapUnit, outEntropyLiqUnit, outEntropyVapUnit, outCpLiqUnit, outCpVapUnit, outCvLiqUnit, outCvVapUnit, outViscoLiqUnit, outViscoVapUnit;
	String outFlowLiqUnit, outFlowVapUnit, outGammaLiqUnit, outGammaVapUnit, outCompressibilityVapUnit;
	String outCpUnit, outCvUnit, outViscoUnit, outGammaUnit, outCompressibilityUnit, outEnthalpVaporUnit;
	String outVolumeLiqUnit, outVolumeVapUnit, outIntEnergyUnit, outIntEnergyLiqUnit, outIntEnergyVapUnit;

	Button calculateButton;
	/**
	 * Unit text of the entry spinners, as read after their line was last rebuilt.
	 */
	String selectedUnitEntry2, selectedUnitEntry3; 
	/**
	 * Localised texts loaded once in onCreateView. errorMessage replaces any value that equals the
	 * marker -1.23456789E08. stateSubText and stateSuperText label the second state row.
	 */
	String stateR5Text, stateR4Text, stateR3Text, stateR2Text, stateR1Text, stateSubText, stateSuperText;
	String errorMessage, impTPonlyMessage, alertTitleText, alertBodyText, alertKeepText, alertChangeText;
	String byText, toText, heatingLabel, coolingLabel, heatConsLabel, heatProdLabel;
	/**
	 * pmAdapter is put on a line's mode spinner for temperature, pressure, enthalpy and quality.
	 * settingsAdapter is put there for heat exchange and flow rate. The same two instances serve
	 * both the second and the third line.
	 */
	ArrayAdapter choice1Adapter, choice2Adapter0, choice2Adapter1, choice2Adapter2, pmAdapter, settingsAdapter;
	ArrayAdapter nonIdealAdapter1, nonIdealAdapter2, nonIdealAdapter3; 
	TextView by2Label, by3Label;
	ClearableEditText value2Input, value3Input, nonIdealValueInput; 
	int secondUnitIndex, thirdUnitIndex;
	String nonIdealUnit; // unit the non-ideal value is written in
	View rootView;
	/**
	 * Codes for the quantity types. Their values 0 to 5 also appear as literal case labels in
	 * convertValue and applyConversionMode, so any renumbering must be matched in those switches.
	 */
	final int TYPE_TEMPERATURE = 0, TYPE_PRESSURE = 1, 
			  TYPE_ENTHALPY = 2, TYPE_QUALITY = 3, 
			  TYPE_HEAT_EXCHANGE = 4, TYPE_FLOW_RATE = 5;
	String temperatureLabel, pressureLabel, enthalpyLabel, qualityLabel, 
		flowRateLabel, heatExchangeLabel;
	/**
	 * Type lists for the spinner items. pmTypes, choice3PmTypes, choice3PmTypesB, choice3PmTypesC
	 * and choice3PmTypesD all refer to the one sharedTypes array object, so writing into any of
	 * them changes all of them.
	 */
	int[] choice2Types = new int[] {TYPE_TEMPERATURE, TYPE_ENTHALPY, 
					TYPE_HEAT_EXCHANGE, TYPE_QUALITY},
		  sharedTypes = new int[] {TYPE_FLOW_RATE, TYPE_HEAT_EXCHANGE},
		  pmTypes = sharedTypes,
		  choice3Types = new int[] {TYPE_FLOW_RATE, TYPE_TEMPERATURE, TYPE_ENTHALPY},
		  choice3PmTypes = sharedTypes,
		  choice2OnlyTypes = new int[] {TYPE_PRESSURE},
		  choice2Type5 = new int[] {TYPE_FLOW_RATE},
		  choice3TypesB = new int[] {TYPE_PRESSURE, TYPE_TEMPERATURE, TYPE_ENTHALPY, TYPE_HEAT_EXCHANGE},
		  choice3PmTypesB = sharedTypes,
		  choice3PmTypesC = sharedTypes,
		  choice3PmTypesD = sharedTypes,
		  choice3TypesC = new int[] {TYPE_FLOW_RATE, TYPE_TEMPERATURE, TYPE_PRESSURE, TYPE_ENTHALPY};
	// Item types of the choice2 spinner (choiceTypes) and of the choice3 spinner (subChoiceTypes), as int values
	int[][] choiceTypes = new int[][] {choice2Types, choice2OnlyTypes, choice3TypesB};
	/**
	 * Indexed as subChoiceTypes[pos1][pos2][pos3]. Row i must hold as many lists as choiceTypes[i]
	 * has items: 4, 1 and 4 here. Example: pos1 = 0 and pos2 = 1 (enthalpy in choice2Types)
	 * selects pmTypes, so the third line offers flow rate, then heat exchange.
	 */
	int[][][] subChoiceTypes = new int[][][] { {sharedTypes, pmTypes, choice3Types, choice3PmTypes}, 
				  {choice2Type5}, {choice3PmTypesB, choice3PmTypesC, 
			  choice3PmTypesD, choice3TypesC} };
	String[][] choiceLabels; String[][][] choiceSubLabels; // labels matching choiceTypes; choiceSubLabels holds the label of every item of each subChoiceTypes entry
	/**
	 * Stays null until onCreateView looks it up. onFirstInputChanged needs it to be set.
	 */
	TableRow nonIdealRow = null;
	View outputLine2;
	
	/**
	 * Re-entry flags. In this class only isUpdatingSecond and isUpdatingThird are written, and
	 * each is true only while its line is being rebuilt.
	 */
	boolean isUpdatingFirst, isUpdatingSecond, isUpdatingThird, isUpdatingFourth;
	
	/**
	 * Reconfigures one input line for a quantity type. It sets the unit adapter, selects the
	 * stored input unit, then stores the unit actually selected back into the in* field. It writes
	 * the current second-state value converted into that unit, and it chooses the mode spinner's
	 * adapter. A type outside 0 to 5 changes nothing.
	 */
	private void setInputUnitAdapters(int unitType, Spinner inputUnitSpinner, ClearableEditText inputValue, Spinner conversionMethodSpinner) { 
		Log.v("macro_modifChoix23_transf", "Type = "+unitType);
		switch (unitType) {
			case TYPE_TEMPERATURE:
				inputUnitSpinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
				// getPosition looks up the last used unit name in the new adapter. Reading
				// getSelectedItem right after the selection keeps inTemperatureUnit equal to what
				// the spinner shows.
				inputUnitSpinner.setSelection(SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit), true);
				inTemperatureUnit = inputUnitSpinner.getSelectedItem().toString();
				// The value comes from index 1, the displayed second state, converted from the
				// internal value and formatted with 12 decimal places, so the field starts from
				// the current result.
				inputValue.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[1], inTemperatureUnit),12), true);

				// Temperature, pressure, enthalpy and quality lines use pmAdapter.
				conversionMethodSpinner.setAdapter(pmAdapter);
				break;
				
			case TYPE_PRESSURE:
				inputUnitSpinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
				inputUnitSpinner.setSelection(SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit), true);
				inPressureUnit = inputUnitSpinner.getSelectedItem().toString();
				inputValue.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[1], inPressureUnit), 12), true);

				conversionMethodSpinner.setAdapter(pmAdapter);
				break;

			case TYPE_ENTHALPY:
				inputUnitSpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
				inputUnitSpinner.setSelection(SteamPropertyActivity.enthalpyUnitAdapter.getPosition(inEnthalpyUnit), true);
				inEnthalpyUnit = inputUnitSpinner.getSelectedItem().toString();
				inputValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[1], inEnthalpyUnit), 12), true);

				conversionMethodSpinner.setAdapter(pmAdapter);
				break;
				
			case TYPE_QUALITY:
				inputUnitSpinner.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
				inputUnitSpinner.setSelection(SteamPropertyActivity.qualityUnitAdapter.getPosition(inQualityUnit), true);
				inQualityUnit = inputUnitSpinner.getSelectedItem().toString();
				inputValue.setText(ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[1], inQualityUnit), 12), true);

				conversionMethodSpinner.setAdapter(pmAdapter);
				break;
				
			case TYPE_HEAT_EXCHANGE:
				inputUnitSpinner.setAdapter(SteamPropertyActivity.powerUnitAdapter);
				inputUnitSpinner.setSelection(SteamPropertyActivity.powerUnitAdapter.getPosition(inPowerUnit), true);
				inPowerUnit = inputUnitSpinner.getSelectedItem().toString();
				inputValue.setText(ConversionMath.format(ConversionMath.powerToUnit(SteamPropertyActivity.heatExchange[1], inPowerUnit),12), true);

				// Heat exchange and flow rate lines use settingsAdapter, matching the same split
				// in onCreateView.
				conversionMethodSpinner.setAdapter(settingsAdapter);
				break;
				
			case TYPE_FLOW_RATE:
				inputUnitSpinner.setAdapter(SteamPropertyActivity.flowUnitAdapter);
				inputUnitSpinner.setSelection(SteamPropertyActivity.flowUnitAdapter.getPosition(inFlowUnit), true);
				inFlowUnit = inputUnitSpinner.getSelectedItem().toString();
				inputValue.setText(ConversionMath.format(ConversionMath.flowToUnit(SteamPropertyActivity.flow[1], inFlowUnit), 12), true);

				conversionMethodSpinner.setAdapter(settingsAdapter);
				break;
		}		
	}
	
	// Converts the value of the given type from unitIn to unitOut and writes it into the input field
	static void convertValue(int unitType, ClearableEditText inputValue, double value, String unitIn, String unitOut) {				

		// Conversion goes through the internal value: xFromUnit(value, unitIn) first, then
		// xToUnit(…, unitOut). With an identity conversion for unitIn, the field simply receives
		// value expressed in unitOut. The result is formatted to 12 decimal places. Case labels 0
		// to 5 equal the TYPE_ constants. Any other type leaves the field untouched.
		switch (unitType) {
			case 0: // temperature
				inputValue.setText(ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.temperatureFromUnit(value, unitIn), unitOut),12), true);
				break;
				
			case 1: // pressure
				inputValue.setText(ConversionMath.format(ConversionMath.pressureToUnit(ConversionMath.pressureFromUnit(value, unitIn), unitOut), 12), true);
				break;
	
			case 2: // enthalpy
				inputValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(ConversionMath.enthalpyFromUnit(value, unitIn), unitOut), 12), true);
				break;

			case 3: // quality
				inputValue.setText(ConversionMath.format(ConversionMath.qualityToUnit(ConversionMath.qualityFromUnit(value, unitIn), unitOut), 12), true);
				break;

			case 4: // heat exchange
				inputValue.setText(ConversionMath.format(ConversionMath.powerToUnit(ConversionMath.powerFromUnit(value, unitIn), unitOut),12), true);
				break;
				
			case 5: // flow rate
				inputValue.setText(ConversionMath.format(ConversionMath.flowToUnit(ConversionMath.flowFromUnit(value, unitIn), unitOut), 12), true);
				break;
		}		
	}
	
	// Rewrites the input value when switching between absolute value (0), increase (1) and decrease (2) relative to state 1
	static void applyConversionMode(int unitType, ClearableEditText inputValue, Spinner unitSpinner, int outputMode, int inputMode) {
		// Both values start at 0.0, so an unparsable field is treated as 0 and a mode this method
		// does not handle writes 0.
		double inputVariable = 0.0, convertedValue = 0.0;
		try {
			// Double.valueOf throws on empty or non-numeric text. The catch keeps inputVariable at
			// 0.0 in that case.
			inputVariable = Double.valueOf(inputValue.getText().toString());
		}
		catch (Exception e) {}
		
		// The same unit serves for reading the old text and writing the new one, so only the mode
		// changes and the unit does not.
		String inputUnit = unitSpinner.getSelectedItem().toString();
			
		// Only types 0 to 3 are handled. Heat exchange (4) and flow rate (5) fall through with the
		// field left as it was.
		switch (unitType) {
			case 0: // temperature
				// First the field is turned into an absolute internal value. Mode 0 converts it
				// directly. Mode 1 adds the converted change to temperature[0], and mode 2
				// subtracts it.
				switch (inputMode) {
					case 0: convertedValue = ConversionMath.temperatureFromUnit(inputVariable, inputUnit);
					break;
					// Example with an identity conversion: temperature[0] = 100 and a field of 20
					// in mode 1 gives 120. The same field in mode 2 gives 80.
					case 1: convertedValue = SteamPropertyActivity.temperature[0]+ConversionMath.temperatureDeltaFromUnit(inputVariable, inputUnit);
					break;
					case 2: convertedValue = SteamPropertyActivity.temperature[0]-ConversionMath.temperatureDeltaFromUnit(inputVariable, inputUnit);
					break;
				}
				// Then the absolute value is written in the target mode. Mode 1 writes
				// convertedValue − temperature[0] and mode 2 writes temperature[0] −
				// convertedValue. Going from absolute 150 to mode 1 with temperature[0] = 100
				// writes 50, and going to mode 2 writes −50.
				switch (outputMode) {
					case 0: inputValue.setText(ConversionMath.format(ConversionMath.temperatureToUnit(convertedValue, inputUnit),12), true);
					break;
					// Changes use the Delta conversions, which keeps a temperature difference
					// apart from an absolute temperature when the unit has an offset.
					case 1: inputValue.setText(ConversionMath.format(ConversionMath.temperatureDeltaToUnit(convertedValue-SteamPropertyActivity.temperature[0], inputUnit), 12), true);
					break;
					case 2: inputValue.setText(ConversionMath.format(ConversionMath.temperatureDeltaToUnit(SteamPropertyActivity.temperature[0]-convertedValue, inputUnit), 12), true);
					break;
				}
				break;
				
			case 1: // pressure
				switch (inputMode) {
					case 0: convertedValue = ConversionMath.pressureFromUnit(inputVariable, inputUnit);
					break;
					// Pressure follows the same two steps and also uses pressureDeltaFromUnit and
					// pressureDeltaToUnit for the change.
					case 1: convertedValue = SteamPropertyActivity.pressure[0]+ConversionMath.pressureDeltaFromUnit(inputVariable, inputUnit);
					break;
					case 2: convertedValue = SteamPropertyActivity.pressure[0]-ConversionMath.pressureDeltaFromUnit(inputVariable, inputUnit);
					break;
				}
				switch (outputMode) {
					case 0: inputValue.setText(ConversionMath.format(ConversionMath.pressureToUnit(convertedValue, inputUnit), 12), true);
					break;
					case 1: inputValue.setText(ConversionMath.format(ConversionMath.pressureDeltaToUnit(convertedValue-SteamPropertyActivity.pressure[0], inputUnit), 12), true);
					break;
					case 2: inputValue.setText(ConversionMath.format(ConversionMath.pressureDeltaToUnit(SteamPropertyActivity.pressure[0]-convertedValue, inputUnit), 12), true);
					break;
				}
				break;
				
			case 2: // enthalpy
				switch (inputMode) {
					case 0: convertedValue = ConversionMath.enthalpyFromUnit(inputVariable, inputUnit);
					break;
					// Enthalpy changes go through the same enthalpyFromUnit and enthalpyToUnit
					// calls as absolute values. There is no Delta variant here, unlike temperature
					// and pressure.
					case 1: convertedValue = SteamPropertyActivity.enthalpy[0]+ConversionMath.enthalpyFromUnit(inputVariable, inputUnit);
					break;
					case 2: convertedValue = SteamPropertyActivity.enthalpy[0]-ConversionMath.enthalpyFromUnit(inputVariable, inputUnit);
					break;
				}
				switch (outputMode) {
					case 0: inputValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(convertedValue, inputUnit), 12), true);
					break;
					case 1: inputValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(convertedValue-SteamPropertyActivity.enthalpy[0], inputUnit), 12), true);
					break;
					case 2: inputValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[0]-convertedValue, inputUnit), 12), true);
					break;
				}
				break;
				
			case 3: // quality
				switch (inputMode) {
					case 0: convertedValue = ConversionMath.qualityFromUnit(inputVariable, inputUnit);
					break;
					// Quality changes likewise use the plain qualityFromUnit and qualityToUnit
					// conversions.
					case 1: convertedValue = SteamPropertyActivity.quality[0]+ConversionMath.qualityFromUnit(inputVariable, inputUnit);
					break;
					case 2: convertedValue = SteamPropertyActivity.quality[0]-ConversionMath.qualityFromUnit(inputVariable, inputUnit);
					break;
				}
				switch (outputMode) {
					case 0: inputValue.setText(ConversionMath.format(ConversionMath.qualityToUnit(convertedValue, inputUnit), 12), true);
					break;
					case 1: inputValue.setText(ConversionMath.format(ConversionMath.qualityToUnit(convertedValue-SteamPropertyActivity.quality[0], inputUnit), 12), true);
					break;
					case 2: inputValue.setText(ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[0]-convertedValue, inputUnit), 12), true);
					break;
				}
				break;
				
		}
	}
	
	static void noOp() {}
	
	/**
	 * Created when the fragment instance is built, with a reference to this fragment. onCreateView
	 * attaches it to calculateButton.
	 */
	private View.OnClickListener calculateListener = new ResetClickListener(this);
	
	/**
	 * Rewrites every result view from the SteamPropertyActivity arrays. It reads the output units,
	 * clears all views and sets the row visibility from quality[1]. It writes each value with its
	 * bracketed change from index 0, then applies the transfMode[1] rules for the output and flow
	 * rows. An exception anywhere ends the method, with only the views written up to that point
	 * filled.
	 */
	final void updateResults() { // Result display method
		try {
			// Output units are read fresh on every call, so a change on any unit spinner takes
			// effect at the next call.
			outTemperatureUnit = unitTemperatureSpinner.getSelectedItem().toString();
			outPressureUnit = unitPressureSpinner.getSelectedItem().toString();
			outFlowUnit = unitFlowSpinner.getSelectedItem().toString();
			outFlowLiqUnit = unitLiqFlowSpinner.getSelectedItem().toString();
			outFlowVapUnit = unitVapFlowSpinner.getSelectedItem().toString();

			outEnthalpyUnit = unitEnthalpySpinner.getSelectedItem().toString();
			outEnthalpyLiqUnit = unitLiqEnthalpySpinner.getSelectedItem().toString();
			outEnthalpyVapUnit = unitVapEnthalpySpinner.getSelectedItem().toString();
			outEntropyUnit = unitEntropySpinner.getSelectedItem().toString();
			outEntropyLiqUnit = unitLiqEntropySpinner.getSelectedItem().toString();
			outEntropyVapUnit = unitVapEntropySpinner.getSelectedItem().toString();
			outQualityUnit = unitQualitySpinner.getSelectedItem().toString();
			outCpUnit = unitCpSpinner.getSelectedItem().toString();
			outCvUnit = unitCvSpinner.getSelectedItem().toString();
			outViscoUnit = unitViscoSpinner.getSelectedItem().toString();
			outGammaUnit = unitGammaSpinner.getSelectedItem().toString();
			outCompressibilityUnit = unitCompressibilitySpinner.getSelectedItem().toString();
			outEnthalpVaporUnit = unitEnthalpVaporSpinner.getSelectedItem().toString();
			outCpLiqUnit = unitLiqCpSpinner.getSelectedItem().toString();
			outCpVapUnit = unitVapCpSpinner.getSelectedItem().toString();
			outCvLiqUnit = unitLiqCvSpinner.getSelectedItem().toString();
			outCvVapUnit = unitVapCvSpinner.getSelectedItem().toString();
			outViscoLiqUnit = unitLiqViscoSpinner.getSelectedItem().toString();
			outViscoVapUnit = unitVapViscoSpinner.getSelectedItem().toString();
			outGammaLiqUnit = unitLiqGammaSpinner.getSelectedItem().toString();
			outGammaVapUnit = unitVapGammaSpinner.getSelectedItem().toString();
			outCompressibilityVapUnit = unitVapCompressibilitySpinner.getSelectedItem().toString();
			outVolumeUnit = unitVolumeSpinner.getSelectedItem().toString();
			outVolumeLiqUnit = unitLiqVolumeSpinner.getSelectedItem().toString();
			outVolumeVapUnit = unitVapVolumeSpinner.getSelectedItem().toString();
			outIntEnergyUnit = unitIntEnergySpinner.getSelectedItem().toString();
			outIntEnergyLiqUnit = unitLiqIntEnergySpinner.getSelectedItem().toString();
			outIntEnergyVapUnit = unitVapIntEnergySpinner.getSelectedItem().toString();
			outState2Unit = unitState2Spinner.getSelectedItem().toString();

			// Clearing first means any view not written below stays blank, for example the cp row
			// when quality[1] is −1.
			clearResults();

			// Exact comparisons with 0, 1 and -1 decide the layout. Any other quality value is
			// treated as a mixture, which hides the single-fluid property rows and shows both
			// composition tables.
			if (SteamPropertyActivity.quality[1] != 0.0 && SteamPropertyActivity.quality[1] != 1. && SteamPropertyActivity.quality[1] != -1.) { // Mixture
				cpRow.setVisibility(View.GONE);
				cvRow.setVisibility(View.GONE);
				viscoRow.setVisibility(View.GONE);
				gammaRow.setVisibility(View.GONE);
				compressibilityRow.setVisibility(View.GONE);
				liqCompoLine.setVisibility(View.VISIBLE);
				liqCompoText.setVisibility(View.VISIBLE);
				liqCompoTable.setVisibility(View.VISIBLE);
				vapCompoLine.setVisibility(View.VISIBLE);
				vapCompoText.setVisibility(View.VISIBLE);
				vapCompoTable.setVisibility(View.VISIBLE);
				enthalpVaporRow.setVisibility(View.VISIBLE);
			} else {
				liqCompoLine.setVisibility(View.GONE);
				liqCompoText.setVisibility(View.GONE);
				liqCompoTable.setVisibility(View.GONE);
				vapCompoLine.setVisibility(View.GONE);
				vapCompoText.setVisibility(View.GONE);
				vapCompoTable.setVisibility(View.GONE);
				cpRow.setVisibility(View.VISIBLE);
				cvRow.setVisibility(View.VISIBLE);
				viscoRow.setVisibility(View.VISIBLE);
				gammaRow.setVisibility(View.VISIBLE);
				// A quality of exactly 0 hides the compressibility row. A quality of 1 or −1 shows
				// it.
				if (SteamPropertyActivity.quality[1] == 0.) {
					compressibilityRow.setVisibility(View.GONE);
				} else {
					compressibilityRow.setVisibility(View.VISIBLE);
				}
				enthalpVaporRow.setVisibility(View.GONE);
			}
			// These four rows are shown here and may be hidden again by the transformation mode
			// switch near the end.
			outputRow.setVisibility(View.VISIBLE);
			flowRow.setVisibility(View.VISIBLE);
			liqFlowRow.setVisibility(View.VISIBLE);
			vapFlowRow.setVisibility(View.VISIBLE);			
			// The state text is shown as stored, with no conversion.
			stateValueView.setText(SteamPropertyActivity.state[1]);
			
			// Main values are shown with their change from state 1 below them; a zero change is shown as "(=)"
			if (SteamPropertyActivity.temperature[1] == -1.23456789E08) temperatureValueView.setText(errorMessage);
			else {				
				String tempOutput = ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[1], outTemperatureUnit), SteamPropertyActivity.decimalPlaces);
				// Example with an identity conversion: temperature[0] = 100 and temperature[1] =
				// 120 give a difference of 20, shown as "(" + formatDifference(20) + ")". If the
				// two are equal within 1e-8, "(=)" is shown instead.
				double difference = ConversionMath.temperatureDeltaToUnit(SteamPropertyActivity.temperature[1]-SteamPropertyActivity.temperature[0], outTemperatureUnit);
				String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
				SpannableString subtext = new SpannableString(tempOutput + "\n" + differenceText);
				// The span starts at the end of the main value and covers the newline and the
				// bracketed change, so the change line shows at 75% of the text size.
				subtext.setSpan(new RelativeSizeSpan(0.75f), tempOutput.length(), subtext.length(), 0);
				temperatureValueView.setText(subtext);
			}
			
			if (SteamPropertyActivity.pressure[1] == -1.23456789E08) pressureValueView.setText(errorMessage);
			else {				
				String pressureOutput = ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[1], outPressureUnit), SteamPropertyActivity.decimalPlaces);
				double difference = ConversionMath.pressureDeltaToUnit(SteamPropertyActivity.pressure[1]-SteamPropertyActivity.pressure[0], outPressureUnit);
				String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
				SpannableString subtext = new SpannableString(pressureOutput + "\n" + differenceText);
				subtext.setSpan(new RelativeSizeSpan(0.75f), pressureOutput.length(), subtext.length(), 0);
				pressureValueView.setText(subtext);
			}
			
			// Flow is shown without a change line.
			if (SteamPropertyActivity.flow[1] == -1.23456789E08) flowValueView.setText(errorMessage);
				else flowValueView.setText(ConversionMath.format(ConversionMath.flowToUnit(SteamPropertyActivity.flow[1], outFlowUnit), SteamPropertyActivity.decimalPlaces));

			if (SteamPropertyActivity.enthalpy[1] == -1.23456789E08) enthalpyValueView.setText(errorMessage);
			else {				
				String enthalpyOutput = ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[1], outEnthalpyUnit), SteamPropertyActivity.decimalPlaces);
				double difference = ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[1]-SteamPropertyActivity.enthalpy[0], outEnthalpyUnit);
				String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
				SpannableString subtext = new SpannableString(enthalpyOutput + "\n" + differenceText);
				subtext.setSpan(new RelativeSizeSpan(0.75f), enthalpyOutput.length(), subtext.length(), 0);
				enthalpyValueView.setText(subtext);
			}
			
			if (SteamPropertyActivity.entropy[1] == -1.23456789E08) entropyValueView.setText(errorMessage);
				else {
					String entropyOutput = ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[1], outEntropyUnit), SteamPropertyActivity.decimalPlaces);
					double difference = ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[1]-SteamPropertyActivity.entropy[0], outEntropyUnit);
					String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
					SpannableString subtext = new SpannableString(entropyOutput + "\n" + differenceText);
					subtext.setSpan(new RelativeSizeSpan(0.75f), entropyOutput.length(), subtext.length(), 0);
					entropyValueView.setText(subtext);
				}

			if (SteamPropertyActivity.quality[1] == -1.23456789E08) qualityValueView.setText(errorMessage);
				else if (SteamPropertyActivity.quality[1] == -1.) qualityValueView.setText("NA");
					else { 
						String qualityOutput = ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[1], outQualityUnit), SteamPropertyActivity.decimalPlaces); 
						double difference = ConversionMath.qualityToUnit(SteamPropertyActivity.quality[1]-SteamPropertyActivity.quality[0], outQualityUnit);
						String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
						SpannableString subtext = new SpannableString(qualityOutput + "\n" + differenceText);
						subtext.setSpan(new RelativeSizeSpan(0.75f), qualityOutput.length(), subtext.length(), 0);
						qualityValueView.setText(subtext);
					}
			
			// The volume marker also sets the internal energy view to errorMessage, because
			// internal energy is derived from volume.
			if (SteamPropertyActivity.volume[1] == -1.23456789E08) {
				intEnergyValueView.setText(errorMessage);
				volumeValueView.setText(errorMessage);
			} else {
				String volumeOutput = ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[1], outVolumeUnit), SteamPropertyActivity.decimalPlaces); 
				double difference = ConversionMath.volumeToUnit(SteamPropertyActivity.volume[1]-SteamPropertyActivity.volume[0], outVolumeUnit);
				String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
				SpannableString subtext = new SpannableString(volumeOutput + "\n" + differenceText);
				subtext.setSpan(new RelativeSizeSpan(0.75f), volumeOutput.length(), subtext.length(), 0);
				volumeValueView.setText(subtext);					

				// Internal energy = enthalpy - pressure * volume * 1000
				String energyOutput = ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[1]-SteamPropertyActivity.pressure[1]*SteamPropertyActivity.volume[1]*1000., outIntEnergyUnit), SteamPropertyActivity.decimalPlaces); 
				// The change is taken between the two derived values. Example: state 1 with h =
				// 2000, p = 1, v = 0.5 gives 1500, and state 2 with h = 2100, p = 1, v = 0.5 gives
				// 1600, so the change is 100 before unit conversion.
				difference = ConversionMath.enthalpyToUnit((SteamPropertyActivity.enthalpy[1]-SteamPropertyActivity.pressure[1]*SteamPropertyActivity.volume[1]*1000.)-(SteamPropertyActivity.enthalpy[0]-SteamPropertyActivity.pressure[0]*SteamPropertyActivity.volume[0]*1000.), outIntEnergyUnit);
				differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
				subtext = new SpannableString(energyOutput + "\n" + differenceText);
				subtext.setSpan(new RelativeSizeSpan(0.75f), energyOutput.length(), subtext.length(), 0);
				intEnergyValueView.setText(subtext);
			}
			
			// A quality of exactly 0 or 1 is treated as single-phase. Only then are the
			// whole-fluid cp, cv, visco, gamma and compressibility values written.
			if (SteamPropertyActivity.quality[1] == 0. || SteamPropertyActivity.quality[1] == 1.) { // liquid or vapor
				// A value of −1 leaves the cp view blank.
				if (SteamPropertyActivity.cp[1] == -1.23456789E08) cpValueView.setText(errorMessage);
					else if (SteamPropertyActivity.cp[1] == -1.) cpValueView.setText("");
						else {
							String cpOutput = ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.cp[1], outCpUnit), SteamPropertyActivity.decimalPlaces);
							// A change line is added only when state 1 was itself single-phase
							// (quality[0] ≤ 0 or ≥ 1). After a two-phase first state only the
							// plain value is shown.
							if (SteamPropertyActivity.quality[0] <= 0. ||  SteamPropertyActivity.quality[0] >= 1.) {
								double difference = ConversionMath.cpToUnit(SteamPropertyActivity.cp[1]-SteamPropertyActivity.cp[0], outCpUnit);
								String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
								SpannableString subtext = new SpannableString(cpOutput + "\n" + differenceText);
								subtext.setSpan(new RelativeSizeSpan(0.75f), cpOutput.length(), subtext.length(), 0);
								cpValueView.setText(subtext);
							} else cpValueView.setText(cpOutput);
						}

				if (SteamPropertyActivity.cv[1] == -1.23456789E08) cvValueView.setText(errorMessage);
					else if (SteamPropertyActivity.cv[1] == -1.) cvValueView.setText("");
						else {
							String cvOutput = ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.cv[1], outCvUnit), SteamPropertyActivity.decimalPlaces);
							if (SteamPropertyActivity.quality[0] <= 0. ||  SteamPropertyActivity.quality[0] >= 1.) {
								double difference = ConversionMath.cvToUnit(SteamPropertyActivity.cv[1]-SteamPropertyActivity.cv[0], outCvUnit);
								String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
								SpannableString subtext = new SpannableString(cvOutput + "\n" + differenceText);
								subtext.setSpan(new RelativeSizeSpan(0.75f), cvOutput.length(), subtext.length(), 0);
								cvValueView.setText(subtext);
							}
							else cvValueView.setText(cvOutput);
						}

				if (SteamPropertyActivity.visco[1] == -1.23456789E08) viscoValueView.setText(errorMessage);
					else if (SteamPropertyActivity.visco[1] == -1.) viscoValueView.setText("");
						else { 
							String viscoOutput = ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.visco[1], outViscoUnit), SteamPropertyActivity.decimalPlaces);
							if (SteamPropertyActivity.quality[0] <= 0. ||  SteamPropertyActivity.quality[0] >= 1.) {
								double difference = ConversionMath.viscosityToUnit(SteamPropertyActivity.visco[1]-SteamPropertyActivity.visco[0], outViscoUnit);
								String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
								SpannableString subtext = new SpannableString(viscoOutput + "\n" + differenceText);
								subtext.setSpan(new RelativeSizeSpan(0.75f), viscoOutput.length(), subtext.length(), 0);
								viscoValueView.setText(subtext);
							}
							else viscoValueView.setText(viscoOutput);
						}

				if (SteamPropertyActivity.gamma[1] == -1.23456789E08) gammaValueView.setText(errorMessage);
					else if (SteamPropertyActivity.gamma[1] == -1.) gammaValueView.setText("");
						else {
							String gammaOutput = ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.gamma[1], outGammaUnit), SteamPropertyActivity.decimalPlaces);
							if (SteamPropertyActivity.quality[0] <= 0. ||  SteamPropertyActivity.quality[0] >= 1.) {
								double difference = ConversionMath.gammaToUnit(SteamPropertyActivity.gamma[1]-SteamPropertyActivity.gamma[0], outGammaUnit);
								String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
								SpannableString subtext = new SpannableString(gammaOutput + "\n" + differenceText);
								subtext.setSpan(new RelativeSizeSpan(0.75f), gammaOutput.length(), subtext.length(), 0);
								gammaValueView.setText(subtext);
							}
							else gammaValueView.setText(gammaOutput);
						}

				if (SteamPropertyActivity.compressibility[1] == -1.23456789E08) compressibilityValueView.setText(errorMessage);
					else if (SteamPropertyActivity.compressibility[1] == -1.) compressibilityValueView.setText("");
						else {
							String compressibilityOutput = ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.compressibility[1], outCompressibilityUnit), SteamPropertyActivity.decimalPlaces);
							if (SteamPropertyActivity.quality[0] <= 0. ||  SteamPropertyActivity.quality[0] >= 1.) {
								double difference = ConversionMath.compressibilityToUnit(SteamPropertyActivity.compressibility[1]-SteamPropertyActivity.compressibility[0], outCompressibilityUnit);
								String differenceText = (Math.abs(difference)<1e-8 ?"(=)":"("+ConversionMath.formatDifference(difference, SteamPropertyActivity.decimalPlaces)+")");
								SpannableString subtext = new SpannableString(compressibilityOutput + "\n" + differenceText);
								subtext.setSpan(new RelativeSizeSpan(0.75f), compressibilityOutput.length(), subtext.length(), 0);
								compressibilityValueView.setText(subtext);
							}
							else compressibilityValueView.setText(compressibilityOutput);
					}
			}

			// Also true for quality −1. The part values are then written while the composition
			// tables stay hidden.
			if (SteamPropertyActivity.quality[1] != 0. && SteamPropertyActivity.quality[1] != 1.) { // liquid and vapor parts
				if (SteamPropertyActivity.liqFlow[1] == -1.23456789E08) liqFlowValueView.setText(errorMessage);
					else liqFlowValueView.setText(ConversionMath.format(ConversionMath.flowToUnit(SteamPropertyActivity.liqFlow[1], outFlowLiqUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.vapFlow[1] == -1.23456789E08) vapFlowValueView.setText(errorMessage);
					else vapFlowValueView.setText(ConversionMath.format(ConversionMath.flowToUnit(SteamPropertyActivity.vapFlow[1], outFlowVapUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.liqEnthalpy[1] == -1.23456789E08) liqEnthalpyValueView.setText(errorMessage);
					else liqEnthalpyValueView.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.liqEnthalpy[1], outEnthalpyLiqUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.vapEnthalpy[1] == -1.23456789E08) vapEnthalpyValueView.setText(errorMessage);
					else vapEnthalpyValueView.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.vapEnthalpy[1], outEnthalpyVapUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.liqEntropy[1] == -1.23456789E08) liqEntropyValueView.setText(errorMessage);
					else liqEntropyValueView.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.liqEntropy[1], outEntropyLiqUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.vapEntropy[1] == -1.23456789E08) vapEntropyValueView.setText(errorMessage);
					else vapEntropyValueView.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.vapEntropy[1], outEntropyVapUnit), SteamPropertyActivity.decimalPlaces));
				// The split cp, cv, visco, gamma and compressibility values are only tested
				// against -1 (blank). They have no check against the error marker.
				if (SteamPropertyActivity.liqCp[1] == -1.) liqCpValueView.setText("");
					else liqCpValueView.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.liqCp[1], outCpLiqUnit), SteamPropertyActivity.decimalPlaces));					
				if (SteamPropertyActivity.vapCp[1] == -1.) vapCpValueView.setText("");
					else vapCpValueView.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.vapCp[1], outCpVapUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.liqCv[1] == -1.) liqCvValueView.setText("");
					else liqCvValueView.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.liqCv[1], outCvLiqUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.vapCv[1] == -1.) vapCvValueView.setText("");
					else vapCvValueView.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.vapCv[1], outCvVapUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.liqVisco[1] == -1.) liqViscoValueView.setText("");
					else liqViscoValueView.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.liqVisco[1], outViscoLiqUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.vapVisco[1] == -1.) vapViscoValueView.setText("");
					else vapViscoValueView.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.vapVisco[1], outViscoVapUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.liqGamma[1] == -1.) liqGammaValueView.setText("");
					else liqGammaValueView.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.liqGamma[1], outGammaLiqUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.vapGamma[1] == -1.) vapGammaValueView.setText("");
					else vapGammaValueView.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.vapGamma[1], outGammaVapUnit), SteamPropertyActivity.decimalPlaces));
				if (SteamPropertyActivity.vapCompressibility[1] == -1.) vapCompressibilityValueView.setText("");
					else vapCompressibilityValueView.setText(ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.vapCompressibility[1], outCompressibilityVapUnit), SteamPropertyActivity.decimalPlaces));
				// On the marker the liquid internal energy view keeps the empty text from
				// clearResults, since it needs liqVolume.
				if (SteamPropertyActivity.liqVolume[1] == -1.23456789E08) liqVolumeValueView.setText(errorMessage);
				else { 
					liqVolumeValueView.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.liqVolume[1], outVolumeLiqUnit), SteamPropertyActivity.decimalPlaces));
					// Liquid internal energy is liqEnthalpy − pressure[1] × liqVolume × 1000,
					// using the pressure of the whole second state.
					liqIntEnergyValueView.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.liqEnthalpy[1]-SteamPropertyActivity.pressure[1]*SteamPropertyActivity.liqVolume[1]*1000., outIntEnergyLiqUnit), SteamPropertyActivity.decimalPlaces));
				}
				if (SteamPropertyActivity.vapVolume[1] == -1.23456789E08) vapVolumeValueView.setText(errorMessage);
				else { 
					vapVolumeValueView.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.vapVolume[1], outVolumeVapUnit), SteamPropertyActivity.decimalPlaces));
					// Vapor internal energy is worked out in the same way, from vapEnthalpy and
					// vapVolume.
					vapIntEnergyValueView.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.vapEnthalpy[1]-SteamPropertyActivity.pressure[1]*SteamPropertyActivity.vapVolume[1]*1000., outIntEnergyVapUnit), SteamPropertyActivity.decimalPlaces));
				}
			}
			
			// Calculate output for state 2
			if (SteamPropertyActivity.quality[1] == 0. || SteamPropertyActivity.quality[1] == 1.) {
				state2Row.setVisibility(View.VISIBLE);
				if (SteamPropertyActivity.quality[1] == 0.) { // Subcooled
					state2TextView.setText(stateSubText);
					// Subcooling is Tsat − T. With Tsat = 100 and T = 80 this shows 20, converted
					// with temperatureDeltaToUnit into outState2Unit.
					state2ValueView.setText(ConversionMath.format(ConversionMath.temperatureDeltaToUnit(ConversionMath.saturationTemperature(SteamPropertyActivity.pressure[1])-SteamPropertyActivity.temperature[1],
							outState2Unit), SteamPropertyActivity.decimalPlaces));					
				} else { // Superheated
					state2TextView.setText(stateSuperText);
					// Superheat is T − Tsat. With T = 150 and Tsat = 100 this shows 50.
					state2ValueView.setText(ConversionMath.format(ConversionMath.temperatureDeltaToUnit(SteamPropertyActivity.temperature[1]-ConversionMath.saturationTemperature(SteamPropertyActivity.pressure[1]),
							outState2Unit), SteamPropertyActivity.decimalPlaces));
				}
			} else {
				state2Row.setVisibility(View.GONE);
			}

			// The bounds are strict, so 0, 1 and −1 all skip this row's value.
			if (SteamPropertyActivity.quality[1] > 0. && SteamPropertyActivity.quality[1] < 1.) { // two-phase
				if (SteamPropertyActivity.enthalpVapor[1] == -1.23456789E08) enthalpVaporValueView.setText(errorMessage);
					else enthalpVaporValueView.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpVapor[1], outEnthalpVaporUnit), SteamPropertyActivity.decimalPlaces));
			}

			Log.v("Calc_transf - Write","Transf = "+SteamPropertyActivity.transfMode[1]);
			
			// transfMode[1] sets the last rows. Mode 0 handles heatPower alone and returns. Mode 1
			// hides the output row and then goes on to the shared heatPower step below. Mode 2
			// goes straight to that step. Any other mode returns and leaves the rows shown with
			// empty text.
			switch (SteamPropertyActivity.transfMode[1]) {
				case 0:
					// With no heat power, the output row and the three flow rows are hidden.
					if (SteamPropertyActivity.heatPower[1] == 0.) {
						outputRow.setVisibility(View.GONE);
						flowRow.setVisibility(View.GONE);
						liqFlowRow.setVisibility(View.GONE);
						vapFlowRow.setVisibility(View.GONE);
						return;
					}
					// The sign picks the label and the value is shown as an absolute amount.
					// heatPower = −25 shows coolingLabel with 25 converted into outPowerUnit.
					if (SteamPropertyActivity.heatPower[1] > 0.) outputTextView.setText(heatingLabel);
					else if (SteamPropertyActivity.heatPower[1] < 0.) outputTextView.setText(coolingLabel);
					outputValueView.setText(ConversionMath.format(ConversionMath.powerToUnit(Math.abs(SteamPropertyActivity.heatPower[1]), outPowerUnit), SteamPropertyActivity.decimalPlaces));
					return;
				case 1:
					// In mode 1 the output row stays hidden even if the shared step below writes a
					// label and value into it.
					outputRow.setVisibility(View.GONE);
					// The flow rows are hidden only when flowChange[1] is exactly 0.
					if (SteamPropertyActivity.flowChange[1] == 0.) {
						flowRow.setVisibility(View.GONE);
						liqFlowRow.setVisibility(View.GONE);
						vapFlowRow.setVisibility(View.GONE);
					}
					break;
				case 2:
					break;
				default:
					return;
			}
			// Shared step for modes 1 and 2. A zero heatPower hides the output and flow rows.
			// Otherwise a positive value gets heatConsLabel, a negative one gets heatProdLabel,
			// and the absolute value is written.
			if (SteamPropertyActivity.heatPower[1] == 0.) {
				outputRow.setVisibility(View.GONE);
				flowRow.setVisibility(View.GONE);
				liqFlowRow.setVisibility(View.GONE);
				vapFlowRow.setVisibility(View.GONE);
			} else {
				if (SteamPropertyActivity.heatPower[1] > 0.) outputTextView.setText(heatConsLabel);
				else if (SteamPropertyActivity.heatPower[1] < 0.) outputTextView.setText(heatProdLabel);
				Log.v("write","Pu = "+SteamPropertyActivity.heatPower[1]);
				Log.v("write","unit_Pu "+outPowerUnit);
				outputValueView.setText(ConversionMath.format(ConversionMath.powerToUnit(Math.abs(SteamPropertyActivity.heatPower[1]), outPowerUnit), SteamPropertyActivity.decimalPlaces));
			}
		} catch (Exception e) {}
	}

	/**
	 * Empties every result text view and hides both enter images. Row visibility is left as it
	 * was, so updateResults sets it after this call.
	 */
	final void clearResults() {
		outputTextView.setText("");
		outputValueView.setText("");
		stateValueView.setText("");
		state2ValueView.setText("");
		temperatureValueView.setText("");
		pressureValueView.setText("");
		flowValueView.setText("");
		enthalpyValueView.setText("");
		entropyValueView.setText("");
		qualityValueView.setText("");
		cpValueView.setText("");
		cvValueView.setText("");
		viscoValueView.setText("");
		gammaValueView.setText("");
		compressibilityValueView.setText("");
		enthalpVaporValueView.setText("");
		liqFlowValueView.setText("");
		liqEnthalpyValueView.setText("");
		vapEnthalpyValueView.setText("");
		liqEntropyValueView.setText("");
		vapEntropyValueView.setText("");
		liqCpValueView.setText("");
		liqCvValueView.setText("");
		liqViscoValueView.setText("");
		vapCpValueView.setText("");
		vapCvValueView.setText("");
		vapViscoValueView.setText("");
		liqGammaValueView.setText("");
		vapGammaValueView.setText("");
		vapCompressibilityValueView.setText("");
		volumeValueView.setText("");
		liqVolumeValueView.setText("");
		vapVolumeValueView.setText("");
		intEnergyValueView.setText("");
		liqIntEnergyValueView.setText("");
		vapIntEnergyValueView.setText("");
		vapFlowValueView.setText("");
		// The enter images are set INVISIBLE rather than GONE, so they keep their space in the
		// layout.
		enterImage2.setVisibility(View.INVISIBLE);
		enterImage3.setVisibility(View.INVISIBLE);
	}
		
	// Builds the fragment's view
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the layout, builds the spinner labels from the type arrays, looks up the views
		// and restores the previous state from preferences. Listeners are attached last. The label
		// arrays must be built before the choice2 adapters, which wrap choiceLabels rows.
		rootView = inflater.inflate(R.layout.fragment_transf, container, false);
		
		//Initialize the string array used to show available items in the various spinners
		temperatureLabel = getString(R.string.temperature);
		pressureLabel = getString(R.string.pressure);
		enthalpyLabel = getString(R.string.enthalpy);
		qualityLabel = getString(R.string.quality);
		flowRateLabel = getString(R.string.flow_rate);
		heatExchangeLabel = getString(R.string.heat_exchange);
		// choiceLabels takes the shape of choiceTypes, one label per type code. Example: row 0
		// {TYPE_TEMPERATURE, TYPE_ENTHALPY, TYPE_HEAT_EXCHANGE, TYPE_QUALITY} becomes temperature,
		// enthalpy, heat exchange and quality labels in that order.
		choiceLabels = new String[choiceTypes.length][];
		for (int i1 = 0; i1<choiceTypes.length; i1++) {
			choiceLabels[i1] = new String[choiceTypes[i1].length];
			for (int i2 = 0; i2<choiceTypes[i1].length; i2++) {
				switch (choiceTypes[i1][i2]) {
				case TYPE_TEMPERATURE: 
					choiceLabels[i1][i2] = temperatureLabel;
					break;
				case TYPE_PRESSURE: 
					choiceLabels[i1][i2] = pressureLabel;
					break;
				case TYPE_ENTHALPY: 
					choiceLabels[i1][i2] = enthalpyLabel;
					break;
				case TYPE_QUALITY: 
					choiceLabels[i1][i2] = qualityLabel;
					break;
				case TYPE_HEAT_EXCHANGE: 
					choiceLabels[i1][i2] = heatExchangeLabel;
					break;
				case TYPE_FLOW_RATE: 
					choiceLabels[i1][i2] = flowRateLabel;
					break;
				}
			}
		}
		// Every index of each sub-label array is filled. The array length follows the
		// matching type list.
		choiceSubLabels = new String[subChoiceTypes.length][][];
		for (int i1 = 0; i1<subChoiceTypes.length; i1++) {
			choiceSubLabels[i1] = new String[subChoiceTypes[i1].length][];
			for (int i2 = 0; i2<subChoiceTypes[i1].length; i2++) {
				// Example: subChoiceTypes[1][0] = {TYPE_FLOW_RATE} gives a one-item list holding
				// flowRateLabel.
				choiceSubLabels[i1][i2]= new String[subChoiceTypes[i1][i2].length];
				for (int i3 = 0; i3<subChoiceTypes[i1][i2].length; i3++) {
					switch (subChoiceTypes[i1][i2][i3]) {
					case TYPE_TEMPERATURE: 
						choiceSubLabels[i1][i2][i3] = temperatureLabel;
						break;
					case TYPE_PRESSURE: 
						choiceSubLabels[i1][i2][i3] = pressureLabel;
						break;
					case TYPE_ENTHALPY: 
						choiceSubLabels[i1][i2][i3] = enthalpyLabel;
						break;
					case TYPE_QUALITY: 
						choiceSubLabels[i1][i2][i3] = qualityLabel;
						break;
					case TYPE_HEAT_EXCHANGE: 
						choiceSubLabels[i1][i2][i3] = heatExchangeLabel;
						break;
					case TYPE_FLOW_RATE: 
						choiceSubLabels[i1][i2][i3] = flowRateLabel;
						break;
					}
				}
			}
		}
		
		heatingLabel = getString(R.string.heating);
		coolingLabel = getString(R.string.cooling);
		heatConsLabel = getString(R.string.heatcons);
		heatProdLabel = getString(R.string.heatprod);

		calculateButton = (Button) rootView.findViewById(R.id.calculate_transf);
		enterImage2 = (ImageView) rootView.findViewById(R.id.imageEnter2_transf);
		enterImage3 = (ImageView) rootView.findViewById(R.id.imageEnter3_transf);
		choice1Spinner = (Spinner) rootView.findViewById(R.id.choix1_transf);
		// Positions of this resource list are used as pos1, the row index into choiceTypes and
		// subChoiceTypes, so the list must stay in step with those three rows.
		choice1Adapter = ArrayAdapter.createFromResource(getActivity(), R.array.liste_choix1_transf, R.layout.spinnertext);
		choice1Adapter.setDropDownViewResource(R.layout.spinnertext_list);
		choice1Spinner.setAdapter(choice1Adapter);

		//Line 2
		choice2PmSpinner = (Spinner) rootView.findViewById(R.id.choix2_PM);
		// pmAdapter and settingsAdapter are built once here and handed to either mode spinner as
		// the type requires.
		pmAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.liste_choix_PM, R.layout.spinnertext);
		pmAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		settingsAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.liste_choix_Set, R.layout.spinnertext);
		settingsAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		choice2Spinner = (Spinner) rootView.findViewById(R.id.choix2_transf);
		// One prebuilt adapter per choiceLabels row. The restore code below replaces the one set
		// here with an adapter for the saved row.
		choice2Adapter0 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertext, choiceLabels[0]);
		choice2Adapter0.setDropDownViewResource(R.layout.spinnertext_list);
		choice2Adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertext, choiceLabels[1]);
		choice2Adapter1.setDropDownViewResource(R.layout.spinnertext_list);
		choice2Adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertext, choiceLabels[2]);
		choice2Adapter2.setDropDownViewResource(R.layout.spinnertext_list);
		choice2Spinner.setAdapter(choice2Adapter0);
		by2Label = (TextView) rootView.findViewById(R.id.by2);
		byText = getString(R.string.by);
		toText = getString(R.string.to);
		value2Input = (ClearableEditText) rootView.findViewById(R.id.valeurEnter2_transf);
		unitEntry2Spinner = (Spinner) rootView.findViewById(R.id.unite_entree2_transf);
		// Temporary adapters. The restore switch below installs the adapter that matches the saved
		// type.
		unitEntry2Spinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);

		//Line 3
		choice3PmSpinner = (Spinner) rootView.findViewById(R.id.choix3_PM);
		choice3Spinner = (Spinner) rootView.findViewById(R.id.choix3_transf);
		by3Label = (TextView) rootView.findViewById(R.id.by3);
		value3Input = (ClearableEditText) rootView.findViewById(R.id.valeurEnter3_transf);
		unitEntry3Spinner = (Spinner) rootView.findViewById(R.id.unite_entree3_transf);
		unitEntry3Spinner.setAdapter(SteamPropertyActivity.flowUnitAdapter);
		
		nonIdealChoiceSpinner = (Spinner) rootView.findViewById(R.id.choix_NonIdeal_transf);
		nonIdealAdapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.liste_choix_NonIdeal1, R.layout.spinnertext);
		nonIdealAdapter1.setDropDownViewResource(R.layout.spinnertext_list);
		nonIdealAdapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.liste_choix_NonIdeal2, R.layout.spinnertext);
		nonIdealAdapter2.setDropDownViewResource(R.layout.spinnertext_list);
		nonIdealAdapter3 = ArrayAdapter.createFromResource(getActivity(), R.array.liste_choix_NonIdeal3, R.layout.spinnertext);
		nonIdealAdapter3.setDropDownViewResource(R.layout.spinnertext_list);
		// Set to match pos1 = 0 for now. The pos1 switch further down picks the adapter for the
		// saved row.
		nonIdealChoiceSpinner.setAdapter(nonIdealAdapter1);
		nonIdealValueInput = (ClearableEditText) rootView.findViewById(R.id.valeurNonIdeal_transf);
		unitNonIdealSpinner = (Spinner) rootView.findViewById(R.id.unite_NonIdeal_transf);
		unitNonIdealSpinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
		//Line 4
		outputTextView = (TextView) rootView.findViewById(R.id.texteSortie);
		outputValueView = (TextView) rootView.findViewById(R.id.valeurSortie);
		unitOutSpinner = (Spinner) rootView.findViewById(R.id.unite_sortie_transf);
		// The output value is shown in a power unit.
		unitOutSpinner.setAdapter(SteamPropertyActivity.powerUnitAdapter);
		
		//Line 5
		unitState2Spinner = (Spinner) rootView.findViewById(R.id.unite_State2);
		unitState2Spinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);

		// Output unit spinners. Each shares a static adapter from SteamPropertyActivity with the
		// spinners that show the same quantity.
		unitTemperatureSpinner = (Spinner) rootView.findViewById(R.id.unite_temperature);
		unitTemperatureSpinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
		unitPressureSpinner = (Spinner) rootView.findViewById(R.id.unite_Pressure);
		unitPressureSpinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
		unitFlowSpinner = (Spinner) rootView.findViewById(R.id.unite_flow);
		unitFlowSpinner.setAdapter(SteamPropertyActivity.flowUnitAdapter);
		unitLiqFlowSpinner = (Spinner) rootView.findViewById(R.id.unite_LiqFlow);
		unitLiqFlowSpinner.setAdapter(SteamPropertyActivity.flowUnitAdapter);
		unitVapFlowSpinner = (Spinner) rootView.findViewById(R.id.unite_VapFlow);
		unitVapFlowSpinner.setAdapter(SteamPropertyActivity.flowUnitAdapter);
		unitEnthalpySpinner = (Spinner) rootView.findViewById(R.id.unite_Enthalpy);
		unitEnthalpySpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
		unitLiqEnthalpySpinner = (Spinner) rootView.findViewById(R.id.unite_LiqEnthalpy);
		unitLiqEnthalpySpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
		unitVapEnthalpySpinner = (Spinner) rootView.findViewById(R.id.unite_VapEnthalpy);
		unitVapEnthalpySpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
		unitEntropySpinner = (Spinner) rootView.findViewById(R.id.unite_Entropy);
		unitEntropySpinner.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
		unitLiqEntropySpinner = (Spinner) rootView.findViewById(R.id.unite_LiqEntropy);
		unitLiqEntropySpinner.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
		unitVapEntropySpinner = (Spinner) rootView.findViewById(R.id.unite_VapEntropy);
		unitVapEntropySpinner.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
		unitQualitySpinner = (Spinner) rootView.findViewById(R.id.unite_Quality);
		unitQualitySpinner.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
		unitCpSpinner = (Spinner) rootView.findViewById(R.id.unite_Cp);
		unitCpSpinner.setAdapter(SteamPropertyActivity.cpUnitAdapter);
		unitCvSpinner = (Spinner) rootView.findViewById(R.id.unite_Cv);
		unitCvSpinner.setAdapter(SteamPropertyActivity.cvUnitAdapter);
		unitViscoSpinner = (Spinner) rootView.findViewById(R.id.unite_Visco);
		unitViscoSpinner.setAdapter(SteamPropertyActivity.viscoUnitAdapter);
		unitGammaSpinner = (Spinner) rootView.findViewById(R.id.unite_Gamma);
		unitGammaSpinner.setAdapter(SteamPropertyActivity.gammaUnitAdapter);
		unitCompressibilitySpinner = (Spinner) rootView.findViewById(R.id.unite_Compressibility);
		unitCompressibilitySpinner.setAdapter(SteamPropertyActivity.compressibilityUnitAdapter);
		unitEnthalpVaporSpinner = (Spinner) rootView.findViewById(R.id.unite_EnthalpVapor);
		unitEnthalpVaporSpinner.setAdapter(SteamPropertyActivity.enthalpVaporUnitAdapter);
		unitLiqCpSpinner = (Spinner) rootView.findViewById(R.id.unite_LiqCp);
		unitLiqCpSpinner.setAdapter(SteamPropertyActivity.cpUnitAdapter);
		unitVapCpSpinner = (Spinner) rootView.findViewById(R.id.unite_VapCp);
		unitVapCpSpinner.setAdapter(SteamPropertyActivity.cpUnitAdapter);
		unitLiqCvSpinner = (Spinner) rootView.findViewById(R.id.unite_LiqCv);
		unitLiqCvSpinner.setAdapter(SteamPropertyActivity.cvUnitAdapter);
		unitVapCvSpinner = (Spinner) rootView.findViewById(R.id.unite_VapCv);
		unitVapCvSpinner.setAdapter(SteamPropertyActivity.cvUnitAdapter);
		unitLiqViscoSpinner = (Spinner) rootView.findViewById(R.id.unite_LiqVisco);
		unitLiqViscoSpinner.setAdapter(SteamPropertyActivity.viscoUnitAdapter);
		unitVapViscoSpinner = (Spinner) rootView.findViewById(R.id.unite_VapVisco);
		unitVapViscoSpinner.setAdapter(SteamPropertyActivity.viscoUnitAdapter);
		unitLiqGammaSpinner = (Spinner) rootView.findViewById(R.id.unite_LiqGamma);
		unitLiqGammaSpinner.setAdapter(SteamPropertyActivity.gammaUnitAdapter);
		unitVapGammaSpinner = (Spinner) rootView.findViewById(R.id.unite_VapGamma);
		unitVapGammaSpinner.setAdapter(SteamPropertyActivity.gammaUnitAdapter);
		unitVapCompressibilitySpinner = (Spinner) rootView.findViewById(R.id.unite_VapCompressibility);
		unitVapCompressibilitySpinner.setAdapter(SteamPropertyActivity.compressibilityUnitAdapter);
		unitVolumeSpinner = (Spinner) rootView.findViewById(R.id.unite_Volume);
		unitVolumeSpinner.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
		unitLiqVolumeSpinner = (Spinner) rootView.findViewById(R.id.unite_LiqVolume);
		unitLiqVolumeSpinner.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
		unitVapVolumeSpinner = (Spinner) rootView.findViewById(R.id.unite_VapVolume);
		unitVapVolumeSpinner.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
		unitIntEnergySpinner = (Spinner) rootView.findViewById(R.id.unite_IntEnergy);
		unitIntEnergySpinner.setAdapter(SteamPropertyActivity.intEnergyUnitAdapter);
		unitLiqIntEnergySpinner = (Spinner) rootView.findViewById(R.id.unite_LiqIntEnergy);
		unitLiqIntEnergySpinner.setAdapter(SteamPropertyActivity.intEnergyUnitAdapter);
		unitVapIntEnergySpinner = (Spinner) rootView.findViewById(R.id.unite_VapIntEnergy);
		unitVapIntEnergySpinner.setAdapter(SteamPropertyActivity.intEnergyUnitAdapter);

		temperatureValueView = (TextView) rootView.findViewById(R.id.valeurTemperature);
		pressureValueView = (TextView) rootView.findViewById(R.id.valeurPressure);
		flowValueView = (TextView) rootView.findViewById(R.id.valeurFlow);
		liqFlowValueView = (TextView) rootView.findViewById(R.id.valeurLiqFlow);
		vapFlowValueView = (TextView) rootView.findViewById(R.id.valeurVapFlow);	
		enthalpyValueView = (TextView) rootView.findViewById(R.id.valeurEnthalpy);
		liqEnthalpyValueView = (TextView) rootView.findViewById(R.id.valeurLiqEnthalpy);
		vapEnthalpyValueView = (TextView) rootView.findViewById(R.id.valeurVapEnthalpy);		
		entropyValueView = (TextView) rootView.findViewById(R.id.valeurEntropy);
		liqEntropyValueView = (TextView) rootView.findViewById(R.id.valeurLiqEntropy);
		vapEntropyValueView = (TextView) rootView.findViewById(R.id.valeurVapEntropy);
		qualityValueView = (TextView) rootView.findViewById(R.id.valeurQuality);
		cpValueView = (TextView) rootView.findViewById(R.id.valeurCp);
		cvValueView = (TextView) rootView.findViewById(R.id.valeurCv);
		viscoValueView = (TextView) rootView.findViewById(R.id.valeurVisco);
		gammaValueView = (TextView) rootView.findViewById(R.id.valeurGamma);
		compressibilityValueView = (TextView) rootView.findViewById(R.id.valeurCompressibility);
		enthalpVaporValueView = (TextView) rootView.findViewById(R.id.valeurEnthalpVapor);
		liqCpValueView = (TextView) rootView.findViewById(R.id.valeurLiqCp);
		vapCpValueView = (TextView) rootView.findViewById(R.id.valeurVapCp);
		liqCvValueView = (TextView) rootView.findViewById(R.id.valeurLiqCv);
		vapCvValueView = (TextView) rootView.findViewById(R.id.valeurVapCv);
		liqViscoValueView = (TextView) rootView.findViewById(R.id.valeurLiqVisco);
		vapViscoValueView = (TextView) rootView.findViewById(R.id.valeurVapVisco);
		liqGammaValueView = (TextView) rootView.findViewById(R.id.valeurLiqGamma);
		vapGammaValueView = (TextView) rootView.findViewById(R.id.valeurVapGamma);
		vapCompressibilityValueView = (TextView) rootView.findViewById(R.id.valeurVapCompressibility);
		volumeValueView = (TextView) rootView.findViewById(R.id.valeurVolume);
		liqVolumeValueView = (TextView) rootView.findViewById(R.id.valeurLiqVolume);
		vapVolumeValueView = (TextView) rootView.findViewById(R.id.valeurVapVolume);
		intEnergyValueView = (TextView) rootView.findViewById(R.id.valeurIntEnergy);
		liqIntEnergyValueView = (TextView) rootView.findViewById(R.id.valeurLiqIntEnergy);
		vapIntEnergyValueView = (TextView) rootView.findViewById(R.id.valeurVapIntEnergy);
		stateValueView = (TextView) rootView.findViewById(R.id.valeurState);

		// Both enter images start hidden, as clearResults also leaves them.
		enterImage2.setVisibility(View.INVISIBLE);
		enterImage3.setVisibility(View.INVISIBLE);

		// Separators, tables and rows looked up once here so that updateResults can toggle their
		// visibility.
		liqCompoLine = rootView.findViewById(R.id.ligneTrait2);
		liqCompoText = (TextView) rootView.findViewById(R.id.texteLiqCompo);
		liqCompoTable = (TableLayout) rootView.findViewById(R.id.tableLiqCompo);
		vapCompoLine = rootView.findViewById(R.id.ligneTrait3);
		vapCompoText = (TextView) rootView.findViewById(R.id.texteVapCompo);
		vapCompoTable = (TableLayout) rootView.findViewById(R.id.tableVapCompo);
		cpRow = (TableRow) rootView.findViewById(R.id.ligneCp);
		cvRow = (TableRow) rootView.findViewById(R.id.ligneCv);
		viscoRow = (TableRow) rootView.findViewById(R.id.ligneVisco);
		gammaRow = (TableRow) rootView.findViewById(R.id.ligneGamma);
		compressibilityRow = (TableRow) rootView.findViewById(R.id.ligneCompressibility);
		enthalpVaporRow = (TableRow) rootView.findViewById(R.id.ligneEnthalpVapor);
		outputRow = (TableRow) rootView.findViewById(R.id.ligneSortie);
		outputLine2 = rootView.findViewById(R.id.ligneSortie2);
		flowRow = (TableRow) rootView.findViewById(R.id.ligneFlow);
		liqFlowRow = (TableRow) rootView.findViewById(R.id.ligneLiqFlow);
		vapFlowRow = (TableRow) rootView.findViewById(R.id.ligneVapFlow);
		nonIdealRow = (TableRow) rootView.findViewById(R.id.ligne_NonIdeal_transf);
		state2Row = (TableRow) rootView.findViewById(R.id.ligneState2);
		state2TextView = (TextView) rootView.findViewById(R.id.texteState2);
		state2ValueView = (TextView) rootView.findViewById(R.id.valeurState2);

		// Initialise various constant strings
		stateR5Text = getString(R.string.StateR5);
		stateR4Text = getString(R.string.StateR4);
		stateR3Text = getString(R.string.StateR3);
		stateR2Text = getString(R.string.StateR2);
		stateR1Text = getString(R.string.StateR1);
		errorMessage = getString(R.string.Error);
		stateSuperText = getString(R.string.StateSuper);  
		stateSubText = getString(R.string.StateSub);
		impTPonlyMessage = getString(R.string.ImpTPonly);
		alertTitleText = getString(R.string.alert_qualite_titre_transf);
		alertBodyText = getString(R.string.alert_qualite_text);
		alertKeepText = getString(R.string.alert_qualite_keep);
		alertChangeText = getString(R.string.alert_qualite_change);

		// Restore the last inputs and units from the preferences
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// Saved spinner positions. The mode spinners default to index 1 and the others to 0.
		int pos1 = sharedPreferences.getInt("transf_pos1", 0);
		int PM2 = sharedPreferences.getInt("transf_PM2", 1);
		int pos2 = sharedPreferences.getInt("transf_pos2", 0);
		int PM3 = sharedPreferences.getInt("transf_PM3", 1);
		int pos3 = sharedPreferences.getInt("transf_pos3", 0);
		// Floats are widened through their string form. 0.1f becomes "0.1" and parses to 0.1,
		// while a direct cast would give 0.10000000149011612.
		String received = sharedPreferences.getFloat("transf_value2",1f)+"";
		double value2 = Double.parseDouble(received);
		received = sharedPreferences.getFloat("transf_value3",1f)+"";
		double value3 = Double.parseDouble(received);
		
		Log.v("OnCreate","pos1 = "+pos1);
		Log.v("OnCreate","PM2 = "+PM2);
		Log.v("OnCreate","pos2 = "+pos2);
		Log.v("OnCreate","PM3 = "+PM3);
		Log.v("OnCreate","pos3 = "+pos3);
		Log.v("OnCreate","value2 = "+value2);
		Log.v("OnCreate","value3 = "+value3);
				
		// Each unit is read from a screen-specific key first, then from the matching general key,
		// then from a literal default. A unit saved under "unite_Out_temperature" is therefore
		// used until "transf_unit_Out_T" exists.
		outTemperatureUnit = sharedPreferences.getString("transf_unit_Out_T", sharedPreferences.getString("unite_Out_temperature", "°C"));
		outPressureUnit = sharedPreferences.getString("transf_unit_Out_P", sharedPreferences.getString("unite_Out_pressure", "bar (a)"));
		outFlowUnit = sharedPreferences.getString("transf_unit_Out_F", "kg/s");
		outFlowLiqUnit = sharedPreferences.getString("transf_unit_Out_Fliq", "kg/s");
		outFlowVapUnit = sharedPreferences.getString("transf_unit_Out_Fvap", "kg/s");

		outEnthalpyUnit = sharedPreferences.getString("transf_unit_Out_H", sharedPreferences.getString("unite_Out_enthalpy", "kJ/kg"));
		outEnthalpyLiqUnit = sharedPreferences.getString("transf_unit_Out_Hliq", sharedPreferences.getString("unite_Out_enthalpyLiq", "kJ/kg"));
		outEnthalpyVapUnit = sharedPreferences.getString("transf_unit_Out_Hvap", sharedPreferences.getString("unite_Out_enthalpyVap", "kJ/kg"));
		outEntropyUnit = sharedPreferences.getString("transf_unit_Out_S", sharedPreferences.getString("unite_Out_entropy", "kJ/kg/K"));
		outEntropyLiqUnit = sharedPreferences.getString("transf_unit_Out_Sliq", sharedPreferences.getString("unite_Out_entropyLiq", "kJ/kg/K"));
		outEntropyVapUnit = sharedPreferences.getString("transf_unit_Out_Svap", sharedPreferences.getString("unite_Out_entropyVap", "kJ/kg/K"));
		outQualityUnit = sharedPreferences.getString("transf_unit_Out_Q", sharedPreferences.getString("unite_Out_quality", "%"));
		outCpUnit = sharedPreferences.getString("transf_unit_Out_Cp", sharedPreferences.getString("unite_Out_Cp", "kJ/kg/K"));
		outCpLiqUnit = sharedPreferences.getString("transf_unit_Out_Cpliq", sharedPreferences.getString("unite_Out_CpLiq", "kJ/kg/K"));
		outCpVapUnit = sharedPreferences.getString("transf_unit_Out_Cpvap", sharedPreferences.getString("unite_Out_CpVap", "kJ/kg/K"));
		outCvUnit = sharedPreferences.getString("transf_unit_Out_Cv", sharedPreferences.getString("unite_Out_Cv", "kJ/kg/K"));
		outCvLiqUnit = sharedPreferences.getString("transf_unit_Out_Cvliq", sharedPreferences.getString("unite_Out_CvLiq", "kJ/kg/K"));
		outCvVapUnit = sharedPreferences.getString("transf_unit_Out_Cvvap", sharedPreferences.getString("unite_Out_CvVap", "kJ/kg/K"));
		outViscoUnit = sharedPreferences.getString("transf_unit_Out_Visco", sharedPreferences.getString("unite_Out_Visco", "cP"));
		outViscoLiqUnit = sharedPreferences.getString("transf_unit_Out_Viscoliq", sharedPreferences.getString("unite_Out_ViscoLiq", "cP"));
		outViscoVapUnit = sharedPreferences.getString("transf_unit_Out_Viscovap", sharedPreferences.getString("unite_Out_ViscoVap", "cP"));		
		outGammaUnit = sharedPreferences.getString("transf_unit_Out_Gamma", sharedPreferences.getString("unite_Out_Gamma", "-"));
		outGammaLiqUnit = sharedPreferences.getString("transf_unit_Out_Gammaliq", sharedPreferences.getString("unite_Out_GammaLiq", "-"));
		outGammaVapUnit = sharedPreferences.getString("transf_unit_Out_Gammavap", sharedPreferences.getString("unite_Out_GammaVap", "-"));	
		outCompressibilityUnit = sharedPreferences.getString("transf_unit_Out_Compressibility", sharedPreferences.getString("unite_Out_Compressibility", "-"));	
		outCompressibilityVapUnit = sharedPreferences.getString("transf_unit_Out_Compressibilityvap", sharedPreferences.getString("unite_Out_CompressibilityVap", "-"));	
		
		outVolumeUnit = sharedPreferences.getString("transf_unit_Out_V", sharedPreferences.getString("unite_Out_volume", "m3/kg"));	
		outVolumeLiqUnit = sharedPreferences.getString("transf_unit_Out_Vliq", sharedPreferences.getString("unite_Out_volumeLiq", "m3/kg"));	
		outVolumeVapUnit = sharedPreferences.getString("transf_unit_Out_Vvap", sharedPreferences.getString("unite_Out_volumeVap", "m3/kg"));	
		outIntEnergyUnit = sharedPreferences.getString("transf_unit_Out_U", sharedPreferences.getString("unite_Out_IntEnergy", "kJ/kg"));	
		outIntEnergyLiqUnit = sharedPreferences.getString("transf_unit_Out_Uliq", sharedPreferences.getString("unite_Out_IntEnergyLiq", "kJ/kg"));	
		outIntEnergyVapUnit = sharedPreferences.getString("transf_unit_Out_Uvap", sharedPreferences.getString("unite_Out_IntEnergyVap", "kJ/kg"));	
		outState2Unit = sharedPreferences.getString("transf_unit_Out_State2", sharedPreferences.getString("unite_Out_State2", "°C"));
		// Vapor enthalpy falls back to the general enthalpy key when its own key is missing.
		outEnthalpVaporUnit = sharedPreferences.getString("transf_unit_Out_EnthalpVapor", sharedPreferences.getString("unite_Out_enthalpy", "kJ/kg"));
		
		inTemperatureUnit = sharedPreferences.getString("transf_unit_In_T", sharedPreferences.getString("unite_In_temperature", "°C"));
		inPressureUnit = sharedPreferences.getString("transf_unit_In_P", sharedPreferences.getString("unite_In_pressure", "bar (a)"));
		inEnthalpyUnit = sharedPreferences.getString("transf_unit_In_H", sharedPreferences.getString("unite_In_enthalpy", "kJ/kg"));
		inEntropyUnit = sharedPreferences.getString("transf_unit_In_S", sharedPreferences.getString("unite_In_entropy", "kJ/kg/K"));
		inQualityUnit = sharedPreferences.getString("transf_unit_In_Q", sharedPreferences.getString("unite_In_quality", "%"));	
		inVolumeUnit = sharedPreferences.getString("transf_unit_In_V", sharedPreferences.getString("unite_In_volume", "m3/kg"));	
		// Input flow and power units have only a screen-specific key and a literal default.
		inFlowUnit = sharedPreferences.getString("transf_unit_In_F", "kg/s");
		inPowerUnit = sharedPreferences.getString("transf_unit_In_Pu", "kW");

		// Stay 0 when the saved type is not found in either switch below.
		int pos2Unit = 0, pos3Unit = 0;

		// The saved first choice picks one of the three adapters for the non-ideal choice spinner.
		// A pos1 outside 0 to 2 keeps nonIdealAdapter1.
		switch (pos1) {
			case 0:
				nonIdealChoiceSpinner.setAdapter(nonIdealAdapter1);
				break;
			case 1:
				nonIdealChoiceSpinner.setAdapter(nonIdealAdapter2);
				break;
			case 2:
				nonIdealChoiceSpinner.setAdapter(nonIdealAdapter3);
				break;
		}

		// Built from the saved row so that pos2 points into the right list. pos1 must be 0, 1 or 2
		// to index choiceLabels.
		ArrayAdapter choice2Adapter = new ArrayAdapter<String>(SteamPropertyActivity.activity, R.layout.spinnertext, choiceLabels[pos1]);
		choice2Adapter.setDropDownViewResource(R.layout.spinnertext_list);

		choice2Spinner.setAdapter(choice2Adapter);

		switch (choiceTypes[pos1][pos2]) {
		case TYPE_TEMPERATURE: 
			pos2Unit = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
			unitEntry2Spinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
			choice2PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_PRESSURE: 
			pos2Unit = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
			unitEntry2Spinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
			choice2PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_ENTHALPY: 
			pos2Unit = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(inEnthalpyUnit);
			unitEntry2Spinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
			choice2PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_QUALITY: 
			pos2Unit = SteamPropertyActivity.qualityUnitAdapter.getPosition(inQualityUnit);
			unitEntry2Spinner.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
			choice2PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_HEAT_EXCHANGE: 
			pos2Unit = SteamPropertyActivity.powerUnitAdapter.getPosition(inPowerUnit);
			unitEntry2Spinner.setAdapter(SteamPropertyActivity.powerUnitAdapter);
			choice2PmSpinner.setAdapter(settingsAdapter);
			break;
		case TYPE_FLOW_RATE: 
			pos2Unit = SteamPropertyActivity.flowUnitAdapter.getPosition(inFlowUnit);
			unitEntry2Spinner.setAdapter(SteamPropertyActivity.flowUnitAdapter);
			choice2PmSpinner.setAdapter(settingsAdapter);
			break;
		}

		// The third line's labels depend on both earlier choices, so this adapter is rebuilt from
		// choiceSubLabels[pos1][pos2].
		ArrayAdapter choice3Adapter = new ArrayAdapter<String>(SteamPropertyActivity.activity, R.layout.spinnertext, choiceSubLabels[pos1][pos2]);
		choice3Adapter.setDropDownViewResource(R.layout.spinnertext_list);

		choice3Spinner.setAdapter(choice3Adapter);

		switch (subChoiceTypes[pos1][pos2][pos3]) {
		case TYPE_TEMPERATURE: 
			pos3Unit = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
			unitEntry3Spinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
			choice3PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_PRESSURE: 
			pos3Unit = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
			unitEntry3Spinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
			choice3PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_ENTHALPY: 
			pos3Unit = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(inEnthalpyUnit);
			unitEntry3Spinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
			choice3PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_QUALITY: 
			pos3Unit = SteamPropertyActivity.qualityUnitAdapter.getPosition(inQualityUnit);
			unitEntry3Spinner.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
			choice3PmSpinner.setAdapter(pmAdapter);
			break;
		case TYPE_HEAT_EXCHANGE: 
			pos3Unit = SteamPropertyActivity.powerUnitAdapter.getPosition(inPowerUnit);
			unitEntry3Spinner.setAdapter(SteamPropertyActivity.powerUnitAdapter);
			choice3PmSpinner.setAdapter(settingsAdapter);
			break;
		case TYPE_FLOW_RATE: 
			pos3Unit = SteamPropertyActivity.flowUnitAdapter.getPosition(inFlowUnit);
			unitEntry3Spinner.setAdapter(SteamPropertyActivity.flowUnitAdapter);
			choice3PmSpinner.setAdapter(settingsAdapter);
			break;
		}

		Log.v("OnCreate","pos2Unit = "+pos2Unit);
		Log.v("OnCreate","pos3Unit = "+pos3Unit);

		// Selections are applied only after every adapter is set, so each position refers to the
		// list it was saved against.
		choice1Spinner.setSelection(pos1, true);
		// A saved mode index beyond the current adapter falls back to 0. With a two-item adapter,
		// a saved index of 2 becomes 0.
		if (choice2PmSpinner.getAdapter().getCount()-1<PM2) PM2 = 0;
		choice2PmSpinner.setSelection(PM2, true); 
		choice2Spinner.setSelection(pos2, true);
		Log.v("OnCreate","choix3_PM = "+choice3PmSpinner.getAdapter().getCount());
		// The same bound applies to the third line's mode spinner.
		if (choice3PmSpinner.getAdapter().getCount()-1<PM3) PM3 = 0;
		Log.v("OnCreate","PM3 = "+PM3);
		choice3PmSpinner.setSelection(PM3, true); 
		choice3Spinner.setSelection(pos3, true);
		// Unit positions come from the switches above. They stay 0 when the stored unit was not
		// looked up.
		unitEntry2Spinner.setSelection(pos2Unit, true);
		unitEntry3Spinner.setSelection(pos3Unit, true);
		value2Input.setText(""+value2, true);
		value3Input.setText(""+value3, true);
		
		selectedUnitEntry2 = unitEntry2Spinner.getSelectedItem().toString();
		secondUnitIndex = PM2;
		thirdUnitIndex = PM3;
		
		Log.v("Test","Test 1");
		// Attach the click listeners to the various items on the screen
		calculateButton.setOnClickListener(calculateListener);
		Log.v("Test","Test 2");
		outputValueView.setOnClickListener(outputValueListener);
		temperatureValueView.setOnClickListener(temperatureListener);
		pressureValueView.setOnClickListener(pressureListener);
		flowValueView.setOnClickListener(flowListener);
		liqFlowValueView.setOnClickListener(liqFlowListener);
		vapFlowValueView.setOnClickListener(vapFlowListener);
		enthalpyValueView.setOnClickListener(enthalpyListener);
		liqEnthalpyValueView.setOnClickListener(liqEnthalpyListener);
		vapEnthalpyValueView.setOnClickListener(vapEnthalpyListener);
		entropyValueView.setOnClickListener(entropyListener);
		liqEntropyValueView.setOnClickListener(liqEntropyListener);
		vapEntropyValueView.setOnClickListener(vapEntropyListener);
		qualityValueView.setOnClickListener(qualityListener);
		cpValueView.setOnClickListener(cpListener);
		cvValueView.setOnClickListener(cvListener);
		viscoValueView.setOnClickListener(viscoListener);
		gammaValueView.setOnClickListener(gammaListener);
		compressibilityValueView.setOnClickListener(compressibilityListener);
		enthalpVaporValueView.setOnClickListener(enthalpVaporListener);
		liqCpValueView.setOnClickListener(liqCpListener);
		vapCpValueView.setOnClickListener(vapCpListener);
		liqCvValueView.setOnClickListener(liqCvListener);
		vapCvValueView.setOnClickListener(vapCvListener);
		liqViscoValueView.setOnClickListener(liqViscoListener);
		vapViscoValueView.setOnClickListener(vapViscoListener);
		liqGammaValueView.setOnClickListener(liqGammaListener);
		vapGammaValueView.setOnClickListener(vapGammaListener);
		vapCompressibilityValueView.setOnClickListener(vapCompressibilityListener);
		volumeValueView.setOnClickListener(volumeListener);
		liqVolumeValueView.setOnClickListener(liqVolumeListener);
		vapVolumeValueView.setOnClickListener(vapVolumeListener);
		intEnergyValueView.setOnClickListener(intEnergyListener);
		liqIntEnergyValueView.setOnClickListener(liqIntEnergyListener);
		vapIntEnergyValueView.setOnClickListener(vapIntEnergyListener);
		state2ValueView.setOnClickListener(state2Listener);
				
		// The two entry unit spinners and the non-ideal unit spinner each have their own listener.
		unitEntry2Spinner.setOnItemSelectedListener(inputUnit2Listener);
		unitEntry3Spinner.setOnItemSelectedListener(inputUnit3Listener);
		unitNonIdealSpinner.setOnItemSelectedListener(nonIdealUnitListener);

		// Every output unit spinner shares one listener object.
		unitTemperatureSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitPressureSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitFlowSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqFlowSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapFlowSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitEnthalpySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqEnthalpySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapEnthalpySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitEntropySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqEntropySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapEntropySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitQualitySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitCpSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitCvSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitViscoSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitGammaSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitCompressibilitySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitEnthalpVaporSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqCpSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapCpSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqCvSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapCvSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqViscoSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapViscoSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqGammaSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapGammaSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapCompressibilitySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVolumeSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqVolumeSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapVolumeSpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitIntEnergySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitLiqIntEnergySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitVapIntEnergySpinner.setOnItemSelectedListener(unitSpinnerListener);
		unitState2Spinner.setOnItemSelectedListener(unitSpinnerListener);
		
		// The choice spinners and the mode spinners get their listeners last.
		choice1Spinner.setOnItemSelectedListener(choice1Listener);
		choice2Spinner.setOnItemSelectedListener(choice2Listener);
		choice3Spinner.setOnItemSelectedListener(choice3Listener);
		nonIdealChoiceSpinner.setOnItemSelectedListener(nonIdealChoiceListener);
		
		choice2PmSpinner.setOnItemSelectedListener(pmChoice2Listener);
		choice3PmSpinner.setOnItemSelectedListener(pmChoice3Listener);

		return rootView;
    }
		
	/**
	 * Only calls the superclass and logs. No state is refreshed here.
	 */
	@Override
	public final void onResume() { //When resuming
		super.onResume();
    	Log.v("Transf", "onResume");
	}
		
	//Updates the second input line after the first or second choice has been changed
		final void onFirstInputChanged() {
			int pos1 = choice1Spinner.getSelectedItemPosition();
			int pos2 = choice2Spinner.getSelectedItemPosition();

			// Raised before any adapter or text change and lowered at the end, so it is true only
			// while this rebuild runs.
			isUpdatingSecond = true;
			setInputUnitAdapters(choiceTypes[pos1][pos2], unitEntry2Spinner, value2Input, choice2PmSpinner);

			ArrayAdapter choice3Adapter = new ArrayAdapter<String>(SteamPropertyActivity.activity, R.layout.spinnertext, choiceSubLabels[pos1][pos2]);
			choice3Adapter.setDropDownViewResource(R.layout.spinnertext_list);
			choice3Spinner.setAdapter(choice3Adapter);

			// && binds tighter than ||, so the row is hidden only when pos1 = 2 and pos2 is 0, 3
			// or 4. Every other combination shows it.
			if (pos1 != 2 || pos2 != 0 && pos2 != 4 && pos2 != 3) nonIdealRow.setVisibility(View.VISIBLE);
			else {
				nonIdealRow.setVisibility(View.GONE);
				// When the row is hidden, the non-ideal field is set to 100 if the quality input
				// unit is "%" and to 1 otherwise.
				if (inQualityUnit.equals("%")) nonIdealValueInput.setText("100", true);
				else nonIdealValueInput.setText("1", true);
			}

			selectedUnitEntry2 = unitEntry2Spinner.getSelectedItem().toString();
			// The mode spinner has just received a new adapter, so its stored index restarts at 0.
			secondUnitIndex = 0;
			isUpdatingSecond = false;   
		}

		//Updates the third input line after the third choice has been changed
		final void onThirdInputChanged() {
			int pos1 = choice1Spinner.getSelectedItemPosition();
			int pos2 = choice2Spinner.getSelectedItemPosition();
			int pos3 = choice3Spinner.getSelectedItemPosition();

			isUpdatingThird = true;
			setInputUnitAdapters(subChoiceTypes[pos1][pos2][pos3], unitEntry3Spinner, value3Input, choice3PmSpinner);

			// The index restarts at 0 after the adapter swap, and the selected unit text is
			// recorded after the rebuild.
			thirdUnitIndex = 0;
			selectedUnitEntry3 = unitEntry3Spinner.getSelectedItem().toString();
			isUpdatingThird = false; 
		}
		
		/**
		 * Listener objects are created once per fragment instance, each holding a reference to it.
		 * onCreateView attaches them.
		 */
		private AdapterView.OnItemSelectedListener choice1Listener = new UnitAdapterSelectListener(this);
		
		private AdapterView.OnItemSelectedListener choice2Listener = new RefreshSelectListener(this);
		private AdapterView.OnItemSelectedListener choice3Listener = new ReloadSelectListener(this);
		private AdapterView.OnItemSelectedListener nonIdealChoiceListener = new ConversionSpinnerSelectListener(this);
		
		private AdapterView.OnItemSelectedListener pmChoice2Listener = new ItemUnitSelectListener(this);
		private AdapterView.OnItemSelectedListener pmChoice3Listener = new PmChoice3SelectListener(this);
		
		private AdapterView.OnItemSelectedListener inputUnit2Listener = new InputUnit2SelectListener(this);
		private AdapterView.OnItemSelectedListener inputUnit3Listener = new InputUnit3SelectListener(this);
		
		private AdapterView.OnItemSelectedListener nonIdealUnitListener = new UnitChangeListener(this);
		private AdapterView.OnItemSelectedListener unitSpinnerListener = new UnitSpinnerChangeListener(this);
		
		/**
		 * Click listeners for the result views, created with this fragment and attached in
		 * onCreateView, one object per view.
		 */
		private View.OnClickListener outputValueListener = new ShowLengthResultClickListener(this);
		private View.OnClickListener temperatureListener = new ShowTemperatureResultClickListener(this);
		private View.OnClickListener pressureListener = new ShowDensityResultClickListener(this);
		private View.OnClickListener flowListener = new ShowFlowResultClickListener(this);
		private View.OnClickListener liqFlowListener = new ShowPowerResultClickListener(this);
		private View.OnClickListener vapFlowListener = new ShowFrequencyResultClickListener(this);
		private View.OnClickListener enthalpyListener = new ShowMassFlowResultClickListener(this);
		private View.OnClickListener liqEnthalpyListener = new ShowSecondStoredValueListener(this);
		private View.OnClickListener vapEnthalpyListener = new ShowVaporEnthalpyStoredValueListener(this);
		private View.OnClickListener entropyListener = new ShowEntropyStoredValueListener(this);
		private View.OnClickListener liqEntropyListener = new ShowLiquidEntropyStoredValueListener(this);
		private View.OnClickListener vapEntropyListener = new ShowVaporEntropyStoredValueListener(this);
		private View.OnClickListener qualityListener = new ShowQualityStoredValueListener(this);
		private View.OnClickListener cpListener = new ShowConductivityStoredValueListener(this);
		private View.OnClickListener cvListener = new ShowSpeedStoredValueListener(this);
		private View.OnClickListener viscoListener = new ShowViscosityStoredValueListener(this);
		private View.OnClickListener gammaListener = new ShowDiffusivityStoredValueListener(this);
		private View.OnClickListener compressibilityListener = new ShowTensionStoredValueListener(this);
		private View.OnClickListener enthalpVaporListener = new ShowLiquidEnthalpyStoredValueListener(this);
		private View.OnClickListener liqCpListener = new ShowLiquidConductivityStoredValueListener(this);
		private View.OnClickListener vapCpListener = new ShowVaporConductivityStoredValueListener(this);
		private View.OnClickListener liqCvListener = new ShowLiquidSpeedStoredValueListener(this);
		private View.OnClickListener vapCvListener = new ShowVaporSpeedStoredValueListener(this);
		private View.OnClickListener liqViscoListener = new ShowLiquidViscosityStoredValueListener(this);
		private View.OnClickListener vapViscoListener = new ShowVaporViscosityStoredValueListener(this);
		private View.OnClickListener liqGammaListener = new ShowLiquidDiffusivityStoredValueListener(this);
		private View.OnClickListener vapGammaListener = new ShowMassResultClickListener(this);
		private View.OnClickListener vapCompressibilityListener = new ShowAreaResultClickListener(this);
		private View.OnClickListener volumeListener = new ShowVolumeResultClickListener(this);
		private View.OnClickListener liqVolumeListener = new ShowSpeedResultClickListener(this);
		private View.OnClickListener vapVolumeListener = new ShowTimeResultClickListener(this);
		private View.OnClickListener intEnergyListener = new ShowPressureResultClickListener(this);
		private View.OnClickListener liqIntEnergyListener = new ShowEnergyResultClickListener(this);
		private View.OnClickListener vapIntEnergyListener = new ShowForceResultClickListener(this);
		private View.OnClickListener state2Listener = new ShowDifferenceResultClickListener(this);
	}
