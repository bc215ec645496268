package com.valritor.thermodroidfree;

import android.app.Activity;
import android.graphics.Color;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The process-unit screen the classes of this package were made for, written only as far as they
 * use it: the fields their listeners, dialogs and solvers read and write, and the methods they
 * call. Its own set-up (layout, onCreate, the dialogs shown by showDialog) is not in the tree, so
 * nothing here builds the views or the settings. Numbers are NaN until entered or computed: the
 * solvers read NaN as "not given".
 */
public class ThermodroidActivity extends Activity {

	/** A change prepared by the element editor, applied when confirmed. */
	interface Change {
		void apply();
	}

	/** Settings, units, fluid data and the last state. */
	ThermoSettings settings;

	// main screen
	AutoCompleteTextView compoundInput;
	EditText pressureInput, temperatureInput, minTemperatureInput, outletTemperatureInput, efficiencyInput, pressureDropInput;
	EditText tEdit, pEdit, vEdit, hEdit, sEdit, xEdit;
	myListView propertyListView;

	// element editor
	LabelHolder selectedLabel;
	HashSet<Byte> changedInputs = new HashSet<Byte>();
	Change pendingChange;
	String pendingInput;
	ArrayList pendingItems = new ArrayList();
	Object lastResult;
	String errorMessage;
	/** Direction (+1, -1) of the last committed input and of the last solved step. */
	int selectionStep, targetStep;

	// values of the element cells, by cell number
	double temperatureProperty1 = Double.NaN, temperatureProperty2 = Double.NaN, temperatureProperty11 = Double.NaN;
	double pressureProperty7 = Double.NaN, pressureProperty8 = Double.NaN, pressureProperty9 = Double.NaN;
	double numericProperty3 = Double.NaN, numericProperty4 = Double.NaN, numericProperty5 = Double.NaN,
			numericProperty6 = Double.NaN, numericProperty10 = Double.NaN, numericProperty12 = Double.NaN,
			numericProperty13 = Double.NaN;

	// compression, expansion and heat-exchange elements (the solvers)
	EosMixture inletState, outletState;
	double inletTemperature = Double.NaN, inletPressure = Double.NaN, inletVaporFraction = Double.NaN;
	double outletTemperature = Double.NaN, outletPressure = Double.NaN, outletVaporFraction = Double.NaN;
	double pressureChange = Double.NaN, pressureRise = Double.NaN, duty = Double.NaN, power = Double.NaN,
			flowRate = Double.NaN, efficiency = Double.NaN, adiabaticEfficiency = Double.NaN,
			isothermalEfficiency = Double.NaN, stageCount = Double.NaN, minTemperature = Double.NaN;

	// the other elements' calculations
	double temperature = Double.NaN, secondTemperature = Double.NaN, computedTemperature = Double.NaN;
	double pressure = Double.NaN, secondPressure = Double.NaN, pressureDifference = Double.NaN;
	double firstResult = Double.NaN, secondResult = Double.NaN, percentage = Double.NaN,
			secondPercentage = Double.NaN, percentageResult = Double.NaN, baseValue = Double.NaN, factor = Double.NaN;
	double percentBase = Double.NaN, percentValue = Double.NaN;
	double inputTemperature = Double.NaN, resultTemperature = Double.NaN, inputPressure = Double.NaN,
			resultPressure = Double.NaN, rangeLow = Double.NaN, rangeHigh = Double.NaN, rangeMid = Double.NaN;

	/**
	 * Marks an input: 0 entered (normal text), 1 computed, 2 not a valid number.
	 */
	static void setFieldState(TextView field, int state) {
		if (field != null)
			field.setTextColor(state == 2 ? Color.RED : state == 1 ? Color.BLUE : Color.BLACK);
	}

	/** Drops the edit in progress when the editor bubble is cancelled. */
	static void hideEditBubble(ThermodroidActivity activity) {
		activity.pendingInput = null;
		activity.pendingChange = null;
	}

	static void stepSelection(ThermodroidActivity activity, int step) {
		activity.selectionStep = step;
	}

	static void stepTarget(ThermodroidActivity activity, int step) {
		activity.targetStep = step;
	}

	/** Called when the element editor opens: no input has changed yet. */
	final void prepareEditor() {
		changedInputs.clear();
	}

	final void commitChange(Change change) {
		change.apply();
		pendingChange = null;
	}

	/** After an edit: the direction it applies in, and the fluid state recomputed. */
	final void recalculate(int step) {
		targetStep = step;
		updateValues();
	}

	/** The selected fluid: the database element of that name, else the fluid of the property table. */
	private FluidProperties selectedFluid() {
		FluidProperties fluid = settings.database == null ? null : settings.database.findElement(settings.elementName);
		return fluid != null ? fluid : settings.propertyTable.root;
	}

	/** A mixture of the selected fluid alone. */
	final EosMixture newMixture() {
		EosMixture mixture = new EosMixture(this);
		mixture.components[0] = new FluidProperties(selectedFluid());
		mixture.components[0].yFactor = 1.0;
		return mixture;
	}

	/** As newMixture, or null when no fluid of the selected name is known. */
	final EosMixture getMixture() {
		if (settings.database == null || settings.database.findElement(settings.elementName) == null)
			return null;
		return newMixture();
	}

	/** Copies a solved state into the settings, per kg (the mixture works per mole), and shows it. */
	final void setFromMix(EosMixture mixture) {
		double molarWeight = mixture.molarWeightMix();
		settings.temperature = mixture.temperature;
		settings.pressure = mixture.pressure;
		settings.quality = mixture.vaporFraction;
		settings.specificVolume = mixture.molarVolume / molarWeight * 1000.0;
		settings.enthalpy = mixture.enthalpy / molarWeight;
		settings.entropy = mixture.entropy / molarWeight;
		updateDisplay();
		EditText[] fields = { tEdit, pEdit, vEdit, hEdit, sEdit, xEdit };
		for (EditText field : fields)
			setFieldState(field, 1);
	}

	/** Recomputes the state of the selected fluid at the settings' temperature and pressure. */
	final void updateValues() {
		EosMixture mixture = getMixture();
		if (mixture == null)
			return;
		mixture.setPressureTemperature(settings.pressure, settings.temperature);
		mixture.updateDerivatives();
		setFromMix(mixture);
	}

	/** Writes the settings' state into the fields and redraws the property list. */
	final void updateDisplay() {
		show(tEdit, settings.temperature);
		show(pEdit, settings.pressure);
		show(vEdit, settings.specificVolume);
		show(hEdit, settings.enthalpy);
		show(sEdit, settings.entropy);
		show(xEdit, settings.quality);
		if (propertyListView != null)
			propertyListView.invalidateViews();
	}

	private void show(EditText field, double value) {
		if (field != null)
			field.setText(settings.formatNumber(value));
	}
}
