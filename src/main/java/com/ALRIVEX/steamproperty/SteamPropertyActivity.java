/*
 * Main activity of the steam property calculator: it builds a two-tab pager (property tab at index
 * 0, transf tab at index 1) and owns the unit dropdown adapters that spinners on both tabs share.
 * The adapters and the property result arrays are static, so any class in the package can read
 * them without a reference to the activity. onCreate counts launches in shared preferences, shows
 * a tip on the fifth, tenth and fifteenth launch, calls createAdapters and then installs the
 * pager. onUnitsChosen rebuilds the adapters and rewires and reselects every unit spinner on both
 * tabs. A result from the settings screen re-reads the decimal-place preference.
 */
package com.ALRIVEX.steamproperty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garrivia.R;

public class SteamPropertyActivity extends SherlockFragmentActivity implements Refreshable,
		UnitSelectionListener {

	// fields
	// -----------------------------------------------------------------------

	boolean debugEnabled = false;
	double gasConstant = 0.461526;
	double criticalTemperature = 647.096;
	double criticalPressure = 22.064;
	double referenceTemperature = 322.0;
	double tolerance = 1e-10;
	int initialCount = 20;
	int maxCount = 30;

	/**
	 * Assigned in onCreate before the preference lookup and tip dialogs that use it as their
	 * Context; null until then.
	 */
	static Context activity; // this app activity

	/**
	 * createAdapters replaces these instances on each call, so a spinner keeps showing the old
	 * list until setAdapter is called on it again, as onUnitsChosen does.
	 */
	static ArrayAdapter pressureUnitAdapter;
	static ArrayAdapter temperatureUnitAdapter;

	ActionBar actionBar;
	ViewPager viewPager;
	TabPagerAdapter pagerController;
	ViewGroup rootView = null;

	static int[] transfMode = { -1, -1 };

	/**
	 * Defaults to 0 until assigned; onActivityResult parses it from the Nb_decimal_Pref preference
	 * and falls back to 4 on any parse failure.
	 */
	static int decimalPlaces;

	static String[] state = { "", "" };
	static String[] savedState = { "", "" };

	/**
	 * Every property array below has two slots and starts at zero; being static, there is one copy
	 * per class, shared by all instances.
	 */
	static double[] pressure = { 0, 0 };
	static double[] temperature = { 0, 0 };
	static double[] enthalpy = { 0, 0 };
	static double[] entropy = { 0, 0 };
	static double[] volume = { 0, 0 };
	static double[] quality = { 0, 0 };
	static double[] cp = { 0, 0 };
	static double[] cv = { 0, 0 };
	static double[] gamma = { 0, 0 };
	static double[] visco = { 0, 0 };
	static double[] compressibility = { 0, 0 };
	static double[] enthalpVapor = { 0, 0 };
	static double[] liqEnthalpy = { 0, 0 };
	static double[] vapEnthalpy = { 0, 0 };
	static double[] liqEntropy = { 0, 0 };
	static double[] vapEntropy = { 0, 0 };
	static double[] liqVolume = { 0, 0 };
	static double[] vapVolume = { 0, 0 };
	static double[] liqCp = { 0, 0 };
	static double[] vapCp = { 0, 0 };
	static double[] liqCv = { 0, 0 };
	static double[] vapCv = { 0, 0 };
	static double[] liqGamma = { 0, 0 };
	static double[] vapGamma = { 0, 0 };
	static double[] liqVisco = { 0, 0 };
	static double[] vapVisco = { 0, 0 };
	static double[] vapCompressibility = { 0, 0 };

	/**
	 * The saved arrays mirror the arrays above one for one, each with two slots.
	 */
	static double[] savedPressure = { 0, 0 };
	static double[] savedTemperature = { 0, 0 };
	static double[] savedEnthalpy = { 0, 0 };
	static double[] savedEntropy = { 0, 0 };
	static double[] savedVolume = { 0, 0 };
	static double[] savedQuality = { 0, 0 };
	static double[] savedCp = { 0, 0 };
	static double[] savedCv = { 0, 0 };
	static double[] savedGamma = { 0, 0 };
	static double[] savedVisco = { 0, 0 };
	static double[] savedCompressibility = { 0, 0 };
	static double[] savedEnthalpVapor = { 0, 0 };
	static double[] savedLiqEnthalpy = { 0, 0 };
	static double[] savedVapEnthalpy = { 0, 0 };
	static double[] savedLiqEntropy = { 0, 0 };
	static double[] savedVapEntropy = { 0, 0 };
	static double[] savedLiqVolume = { 0, 0 };
	static double[] savedVapVolume = { 0, 0 };
	static double[] savedLiqCp = { 0, 0 };
	static double[] savedVapCp = { 0, 0 };
	static double[] savedLiqCv = { 0, 0 };
	static double[] savedVapCv = { 0, 0 };
	static double[] savedLiqGamma = { 0, 0 };
	static double[] savedVapGamma = { 0, 0 };
	static double[] savedLiqVisco = { 0, 0 };
	static double[] savedVapVisco = { 0, 0 };
	static double[] savedVapCompressibility = { 0, 0 };
	/**
	 * flow, liqFlow, vapFlow and heatPower have no saved counterpart among the fields above.
	 */
	static double[] flow = { 0, 0 };
	static double[] liqFlow = { 0, 0 };
	static double[] vapFlow = { 0, 0 };
	static double[] heatPower = { 0, 0 };

	static double[] flowChange = { 0, 0 };
	static double[] heatExchange = { 0, 0 };
	static double[] pairG = { 0, 0 };
	static double[] pairJ = { 0, 0 };

	/**
	 * Points to the same object as activity, but with the fragment activity type; refresh and
	 * onUnitsChosen pass it to findFragment.
	 */
	static SherlockFragmentActivity hostActivity;

	static ArrayAdapter cpUnitAdapter;
	static ArrayAdapter cvUnitAdapter;
	static ArrayAdapter enthalpVaporUnitAdapter;
	static ArrayAdapter enthalpyUnitAdapter;
	static ArrayAdapter entropyUnitAdapter;
	static ArrayAdapter flowUnitAdapter;
	static ArrayAdapter gammaUnitAdapter;

	static ArrayAdapter intEnergyUnitAdapter;
	static ArrayAdapter powerUnitAdapter;
	static ArrayAdapter qualityUnitAdapter;
	static ArrayAdapter viscoUnitAdapter;
	static ArrayAdapter volumeUnitAdapter;
	static ArrayAdapter compressibilityUnitAdapter;

	// methods
	// ---------------------------------------------------------------------

	private void createAdapters() { // called also after units have been
									// modified

		// creating local instance of UnitCatalog
		UnitCatalog unitCatalog = new UnitCatalog(this);

		// dimension list array used to create the dropdown adapter
		// pressure, temperature, enthalpy, entropy, quality
		// cp: Cp, Cp Vapor
		// cv: Cv, Cv Vapor
		// visco: visco
		// gamma : Cp/Cv
		// compressibility
		// enthalpVapor: latent heat
		// flow : the transf tab's three flow spinners
		// power : heat power
		// intEnergy : Internal energy
		// volume : Volume

		pressureUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[0].units);
		// Adapters are not built in group order. The mapping is pressure=0, temperature=1, volume=2,
		// entropy=3, enthalpy=4, quality=5, flow=6, power=7, intEnergy=8, cp=9, enthalpVapor=10,
		// cv=11, gamma=12, visco=13, compressibility=14. A group added to UnitCatalog must be wired
		// here by its index. Every adapter uses spinnertext for the closed spinner and
		// spinnertext_list for the open list.
		pressureUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		// Each group index here must match the mapping listed above; a wrong index fills the
		// spinner with another dimension's units and raises no error.
		temperatureUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[1].units);
		temperatureUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		enthalpyUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[4].units);
		enthalpyUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		entropyUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[3].units);
		entropyUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		volumeUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[2].units);
		volumeUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		intEnergyUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[8].units);
		intEnergyUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		qualityUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[5].units);
		qualityUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		// Cp and Cv read groups 9 and 11, which are not adjacent because group 10 holds latent
		// heat.
		cpUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[9].units);
		cpUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		cvUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[11].units);
		cvUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		viscoUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[13].units);
		viscoUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		gammaUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[12].units);
		gammaUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		compressibilityUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[14].units);
		compressibilityUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		enthalpVaporUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[10].units);
		enthalpVaporUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		// onUnitsChosen attaches flowUnitAdapter only to the three flow spinners on the transf
		// tab.
		flowUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[6].units);
		flowUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

		powerUnitAdapter = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[7].units);
		powerUnitAdapter.setDropDownViewResource(R.layout.spinnertext_list);

	}

	/**
	 * Refreshable callback that clears results on the transf tab only; the property tab is not
	 * touched.
	 */
	@Override
	public final void refresh() { // transf tab must be refreshed

		// retrieving transf fragment in order to refresh it
		TransfFragment transfFragment = (TransfFragment) pagerController
				.findFragment(1, hostActivity); // 1 = transf tab

		// Index 1 and the TransfFragment cast both depend on the second addTab call in onCreate
		// registering TransfFragment.class.
		transfFragment.clearResults();

	}

	/**
	 * UnitSelectionListener callback. The order is: rebuild the adapters, then for each tab
	 * refresh its choices, attach the new adapters, restore the selections, and finish with
	 * modifyUnits on the property tab and updateResults on the transf tab.
	 */
	@Override
	public final void onUnitsChosen() {

		// Refreshing adapters for dropdown menus
		createAdapters();

		// Now we need to refresh menus of each page + transfer data from the
		// older menu item to new menu item

		SteamPropertyFragment fragment1 = (SteamPropertyFragment) pagerController
				.findFragment(0, hostActivity); // finding 1st tab

		// STEAM PROPERTY TAB
		// ////////////////////////////////////////////////////////////////////////

		fragment1.refreshFirstChoices();

		fragment1.refreshSecondChoices();

		// DROPDOWNS refreshing

		fragment1.temperatureUnitSpinner.setAdapter(temperatureUnitAdapter);

		// setAdapter moves the spinner to the first item of the new list, so each spinner is
		// reselected further down from the fragment's matching out*Unit field.
		fragment1.pressureUnitSpinner.setAdapter(pressureUnitAdapter);

		// A single adapter instance backs the total, liquid and vapour spinners, so rebuilding it
		// once in createAdapters covers all three.
		fragment1.enthalpyUnitSpinner.setAdapter(enthalpyUnitAdapter);
		fragment1.liqEnthalpyUnitSpinner.setAdapter(enthalpyUnitAdapter);
		fragment1.vapEnthalpyUnitSpinner.setAdapter(enthalpyUnitAdapter);
		fragment1.entropyUnitSpinner.setAdapter(entropyUnitAdapter);
		fragment1.liqEntropyUnitSpinner.setAdapter(entropyUnitAdapter);
		fragment1.vapEntropyUnitSpinner.setAdapter(entropyUnitAdapter);

		fragment1.qualityUnitSpinner.setAdapter(qualityUnitAdapter);

		// Cp and Cv spinners take separate adapters (groups 9 and 11) even though both are heat
		// capacities.
		fragment1.cpUnitSpinner.setAdapter(cpUnitAdapter);
		fragment1.cvUnitSpinner.setAdapter(cvUnitAdapter);
		fragment1.viscoUnitSpinner.setAdapter(viscoUnitAdapter);
		fragment1.gammaUnitSpinner.setAdapter(gammaUnitAdapter);
		fragment1.compressibilityUnitSpinner.setAdapter(compressibilityUnitAdapter);
		// This spinner uses the latent-heat adapter, which belongs to a different group from the
		// enthalpy spinners.
		Object enthalpVaporUnit1 = fragment1.enthalpVaporUnitSpinner.getSelectedItem();
		fragment1.enthalpVaporUnitSpinner.setAdapter(enthalpVaporUnitAdapter);
		// Unlike the other spinners, this one is restored from its own previous item rather than
		// an out*Unit field. getPosition matches that item against the new list with equals and
		// yields -1 when the unit is no longer present.
		fragment1.enthalpVaporUnitSpinner.setSelection(
				enthalpVaporUnitAdapter.getPosition(enthalpVaporUnit1), true);
		fragment1.liqCpUnitSpinner.setAdapter(cpUnitAdapter);
		fragment1.vapCpUnitSpinner.setAdapter(cpUnitAdapter);
		fragment1.liqCvUnitSpinner.setAdapter(cvUnitAdapter);
		fragment1.vapCvUnitSpinner.setAdapter(cvUnitAdapter);
		fragment1.liqViscoUnitSpinner.setAdapter(viscoUnitAdapter);
		fragment1.vapViscoUnitSpinner.setAdapter(viscoUnitAdapter);
		fragment1.liqGammaUnitSpinner.setAdapter(gammaUnitAdapter);
		fragment1.vapGammaUnitSpinner.setAdapter(gammaUnitAdapter);
		fragment1.vapCompressibilityUnitSpinner.setAdapter(compressibilityUnitAdapter);

		fragment1.volumeUnitSpinner.setAdapter(volumeUnitAdapter);
		fragment1.liqVolumeUnitSpinner.setAdapter(volumeUnitAdapter);
		fragment1.vapVolumeUnitSpinner.setAdapter(volumeUnitAdapter);

		// The three internal-energy spinners use group 8's adapter.
		fragment1.intEnergyUnitSpinner.setAdapter(intEnergyUnitAdapter);
		fragment1.liqIntEnergyUnitSpinner.setAdapter(intEnergyUnitAdapter);
		fragment1.vapIntEnergyUnitSpinner.setAdapter(intEnergyUnitAdapter);

		// The state 2 spinner shares the temperature adapter.
		fragment1.state2UnitSpinner.setAdapter(temperatureUnitAdapter);

		// SELECTS ITEM
		// ///////

		fragment1.selectedIndex = temperatureUnitAdapter
				.getPosition(fragment1.outTemperatureUnit);
		// selectedIndex is a scratch field on the fragment that every lookup below overwrites;
		// only the value just assigned is read. The second argument true asks the spinner to
		// animate to that position.
		fragment1.temperatureUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		// Example: if outPressureUnit equals the third entry of the new pressure list, getPosition
		// returns 2 and the pressure spinner moves to index 2.
		fragment1.selectedIndex = pressureUnitAdapter
				.getPosition(fragment1.outPressureUnit);
		fragment1.pressureUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = enthalpyUnitAdapter
				.getPosition(fragment1.outEnthalpyUnit);
		fragment1.enthalpyUnitSpinner
				.setSelection(fragment1.selectedIndex, true);
		// Liquid and vapour spinners look up their own out*Unit fields, so the three enthalpy
		// spinners can come back on different units.
		fragment1.selectedIndex = enthalpyUnitAdapter
				.getPosition(fragment1.outLiqEnthalpyUnit);
		fragment1.liqEnthalpyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = enthalpyUnitAdapter
				.getPosition(fragment1.outVapEnthalpyUnit);
		fragment1.vapEnthalpyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = entropyUnitAdapter
				.getPosition(fragment1.outEntropyUnit);
		fragment1.entropyUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = entropyUnitAdapter
				.getPosition(fragment1.outLiqEntropyUnit);
		fragment1.liqEntropyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = entropyUnitAdapter
				.getPosition(fragment1.outVapEntropyUnit);
		fragment1.vapEntropyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = qualityUnitAdapter
				.getPosition(fragment1.outQualityUnit);
		// Quality has a single spinner, with no liquid or vapour pair.
		fragment1.qualityUnitSpinner.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = cpUnitAdapter
				.getPosition(fragment1.outCpUnit);
		fragment1.cpUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = cpUnitAdapter
				.getPosition(fragment1.outLiqCpUnit);
		fragment1.liqCpUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = cpUnitAdapter
				.getPosition(fragment1.outVapCpUnit);
		fragment1.vapCpUnitSpinner.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = cvUnitAdapter
				.getPosition(fragment1.outCvUnit);
		fragment1.cvUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = cvUnitAdapter
				.getPosition(fragment1.outLiqCvUnit);
		fragment1.liqCvUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = cvUnitAdapter
				.getPosition(fragment1.outVapCvUnit);
		fragment1.vapCvUnitSpinner.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = viscoUnitAdapter
				.getPosition(fragment1.outViscoUnit);
		fragment1.viscoUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = viscoUnitAdapter
				.getPosition(fragment1.outLiqViscoUnit);
		fragment1.liqViscoUnitSpinner
				.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = viscoUnitAdapter
				.getPosition(fragment1.outVapViscoUnit);
		fragment1.vapViscoUnitSpinner
				.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = gammaUnitAdapter
				.getPosition(fragment1.outGammaUnit);
		fragment1.gammaUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = gammaUnitAdapter
				.getPosition(fragment1.outLiqGammaUnit);
		fragment1.liqGammaUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = gammaUnitAdapter
				.getPosition(fragment1.outVapGammaUnit);
		fragment1.vapGammaUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		// Compressibility has a total and a vapour spinner but no liquid one, on both tabs.
		fragment1.selectedIndex = compressibilityUnitAdapter
				.getPosition(fragment1.outCompressibilityUnit);
		fragment1.compressibilityUnitSpinner.setSelection(
				fragment1.selectedIndex, true);
		fragment1.selectedIndex = compressibilityUnitAdapter
				.getPosition(fragment1.outVapCompressibilityUnit);
		fragment1.vapCompressibilityUnitSpinner.setSelection(
				fragment1.selectedIndex, true);

		fragment1.selectedIndex = volumeUnitAdapter
				.getPosition(fragment1.outVolumeUnit);
		fragment1.volumeUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = volumeUnitAdapter
				.getPosition(fragment1.outLiqVolumeUnit);
		fragment1.liqVolumeUnitSpinner
				.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = volumeUnitAdapter
				.getPosition(fragment1.outVapVolumeUnit);
		fragment1.vapVolumeUnitSpinner
				.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = intEnergyUnitAdapter
				.getPosition(fragment1.outIntEnergyUnit);
		fragment1.intEnergyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = intEnergyUnitAdapter
				.getPosition(fragment1.outLiqIntEnergyUnit);
		fragment1.liqIntEnergyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = intEnergyUnitAdapter
				.getPosition(fragment1.outVapIntEnergyUnit);
		fragment1.vapIntEnergyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		// outState2Unit is looked up in the temperature list, matching the adapter attached to
		// this spinner above.
		fragment1.selectedIndex = temperatureUnitAdapter
				.getPosition(fragment1.outState2Unit);
		fragment1.state2UnitSpinner.setSelection(fragment1.selectedIndex, true);

		// Runs last on the property tab, after every spinner holds its new adapter and selection.
		fragment1.modifyUnits();

		// TRANSF TAB
		// /////////////////////////////////////////////////////////////////////

		// retrieving transf fragment in order to refresh it
		TransfFragment fragment2 = (TransfFragment) pagerController
				.findFragment(1, hostActivity); // 1 = transf tab

		// The transf tab's input choices are refreshed before its spinners are rewired, the same
		// order used on the property tab.
		fragment2.onFirstInputChanged();
		fragment2.onThirdInputChanged();

		// DROPDOWN REFRESH
		// ////////
		fragment2.unitTemperatureSpinner.setAdapter(temperatureUnitAdapter);
		// These are the same adapter instances the property tab just received, so both tabs share
		// each list.
		fragment2.unitPressureSpinner.setAdapter(pressureUnitAdapter);
		fragment2.unitEnthalpySpinner.setAdapter(enthalpyUnitAdapter);
		fragment2.unitLiqEnthalpySpinner.setAdapter(enthalpyUnitAdapter);
		fragment2.unitVapEnthalpySpinner.setAdapter(enthalpyUnitAdapter);
		fragment2.unitEntropySpinner.setAdapter(entropyUnitAdapter);
		fragment2.unitLiqEntropySpinner.setAdapter(entropyUnitAdapter);
		fragment2.unitVapEntropySpinner.setAdapter(entropyUnitAdapter);
		fragment2.unitQualitySpinner.setAdapter(qualityUnitAdapter);
		fragment2.unitCpSpinner.setAdapter(cpUnitAdapter);
		fragment2.unitCvSpinner.setAdapter(cvUnitAdapter);
		fragment2.unitViscoSpinner.setAdapter(viscoUnitAdapter);
		fragment2.unitGammaSpinner.setAdapter(gammaUnitAdapter);
		fragment2.unitCompressibilitySpinner.setAdapter(compressibilityUnitAdapter);

		// Read before setAdapter for the same reason as on the property tab; this spinner is again
		// restored from its own previous item.
		Object enthalpVaporUnit2 = fragment2.unitEnthalpVaporSpinner.getSelectedItem();
		fragment2.unitEnthalpVaporSpinner.setAdapter(enthalpVaporUnitAdapter);
		fragment2.unitEnthalpVaporSpinner.setSelection(
				enthalpVaporUnitAdapter.getPosition(enthalpVaporUnit2), true);
		fragment2.unitLiqCpSpinner.setAdapter(cpUnitAdapter);
		fragment2.unitVapCpSpinner.setAdapter(cpUnitAdapter);
		fragment2.unitLiqCvSpinner.setAdapter(cvUnitAdapter);
		fragment2.unitVapCvSpinner.setAdapter(cvUnitAdapter);
		fragment2.unitLiqViscoSpinner.setAdapter(viscoUnitAdapter);
		fragment2.unitVapViscoSpinner.setAdapter(viscoUnitAdapter);
		fragment2.unitLiqGammaSpinner.setAdapter(gammaUnitAdapter);
		fragment2.unitVapGammaSpinner.setAdapter(gammaUnitAdapter);
		fragment2.unitVapCompressibilitySpinner.setAdapter(compressibilityUnitAdapter);
		fragment2.unitVolumeSpinner.setAdapter(volumeUnitAdapter);
		fragment2.unitLiqVolumeSpinner.setAdapter(volumeUnitAdapter);
		fragment2.unitVapVolumeSpinner.setAdapter(volumeUnitAdapter);
		fragment2.unitIntEnergySpinner.setAdapter(intEnergyUnitAdapter);
		fragment2.unitLiqIntEnergySpinner.setAdapter(intEnergyUnitAdapter);
		fragment2.unitVapIntEnergySpinner.setAdapter(intEnergyUnitAdapter);
		// As on the property tab, the state 2 spinner shares the temperature adapter.
		fragment2.unitState2Spinner.setAdapter(temperatureUnitAdapter);

		// The three flow spinners exist only on the transf tab and share the flow adapter.
		fragment2.unitFlowSpinner.setAdapter(flowUnitAdapter);
		fragment2.unitLiqFlowSpinner.setAdapter(flowUnitAdapter);
		fragment2.unitVapFlowSpinner.setAdapter(flowUnitAdapter);

		// SELECT ITEM
		// ///////

		fragment2.unitTemperatureSpinner.setSelection(
				temperatureUnitAdapter.getPosition(fragment2.outTemperatureUnit),
				true);

		fragment2.unitPressureSpinner.setSelection(
				pressureUnitAdapter.getPosition(fragment2.outPressureUnit), true);

		fragment2.unitEnthalpySpinner.setSelection(
				enthalpyUnitAdapter.getPosition(fragment2.outEnthalpyUnit), true);

		// Transf-tab field names put Liq or Vap after the property (outEnthalpyLiqUnit), unlike
		// the property tab's outLiqEnthalpyUnit.
		fragment2.unitLiqEnthalpySpinner.setSelection(
				enthalpyUnitAdapter.getPosition(fragment2.outEnthalpyLiqUnit),
				true);

		fragment2.unitVapEnthalpySpinner.setSelection(
				enthalpyUnitAdapter.getPosition(fragment2.outEnthalpyVapUnit),
				true);

		fragment2.unitEntropySpinner.setSelection(
				entropyUnitAdapter.getPosition(fragment2.outEntropyUnit), true);

		fragment2.unitLiqEntropySpinner.setSelection(
				entropyUnitAdapter.getPosition(fragment2.outEntropyLiqUnit),
				true);

		fragment2.unitVapEntropySpinner.setSelection(
				entropyUnitAdapter.getPosition(fragment2.outEntropyVapUnit),
				true);

		fragment2.unitQualitySpinner.setSelection(
				qualityUnitAdapter.getPosition(fragment2.outQualityUnit), true);

		fragment2.unitCpSpinner.setSelection(
				cpUnitAdapter.getPosition(fragment2.outCpUnit), true);

		fragment2.unitLiqCpSpinner.setSelection(
				cpUnitAdapter.getPosition(fragment2.outCpLiqUnit), true);

		fragment2.unitVapCpSpinner.setSelection(
				cpUnitAdapter.getPosition(fragment2.outCpVapUnit), true);

		fragment2.unitCvSpinner.setSelection(
				cvUnitAdapter.getPosition(fragment2.outCvUnit), true);

		fragment2.unitLiqCvSpinner.setSelection(
				cvUnitAdapter.getPosition(fragment2.outCvLiqUnit), true);

		fragment2.unitVapCvSpinner.setSelection(
				cvUnitAdapter.getPosition(fragment2.outCvVapUnit), true);

		fragment2.unitViscoSpinner.setSelection(
				viscoUnitAdapter.getPosition(fragment2.outViscoUnit), true);

		fragment2.unitLiqViscoSpinner.setSelection(
				viscoUnitAdapter.getPosition(fragment2.outViscoLiqUnit), true);

		fragment2.unitVapViscoSpinner.setSelection(
				viscoUnitAdapter.getPosition(fragment2.outViscoVapUnit), true);

		fragment2.unitGammaSpinner.setSelection(
				gammaUnitAdapter.getPosition(fragment2.outGammaUnit), true);

		fragment2.unitLiqGammaSpinner.setSelection(
				gammaUnitAdapter.getPosition(fragment2.outGammaLiqUnit), true);

		fragment2.unitVapGammaSpinner.setSelection(
				gammaUnitAdapter.getPosition(fragment2.outGammaVapUnit), true);

		fragment2.unitCompressibilitySpinner.setSelection(
				compressibilityUnitAdapter.getPosition(fragment2.outCompressibilityUnit),
				true);

		fragment2.unitVapCompressibilitySpinner.setSelection(compressibilityUnitAdapter
				.getPosition(fragment2.outCompressibilityVapUnit), true);

		fragment2.unitVolumeSpinner.setSelection(
				volumeUnitAdapter.getPosition(fragment2.outVolumeUnit), true);

		fragment2.unitLiqVolumeSpinner.setSelection(
				volumeUnitAdapter.getPosition(fragment2.outVolumeLiqUnit), true);

		fragment2.unitVapVolumeSpinner.setSelection(
				volumeUnitAdapter.getPosition(fragment2.outVolumeVapUnit), true);

		fragment2.unitIntEnergySpinner.setSelection(
				intEnergyUnitAdapter.getPosition(fragment2.outIntEnergyUnit), true);

		fragment2.unitLiqIntEnergySpinner.setSelection(
				intEnergyUnitAdapter.getPosition(fragment2.outIntEnergyLiqUnit),
				true);

		fragment2.unitVapIntEnergySpinner.setSelection(
				intEnergyUnitAdapter.getPosition(fragment2.outIntEnergyVapUnit),
				true);

		// Looked up in the temperature list to match the adapter attached to unitState2Spinner.
		fragment2.unitState2Spinner.setSelection(
				temperatureUnitAdapter.getPosition(fragment2.outState2Unit), true);
		// The flow spinners exist only on this tab, so flowUnitAdapter is reselected only here.
		fragment2.unitFlowSpinner.setSelection(
				flowUnitAdapter.getPosition(fragment2.outFlowUnit),
				true);

		fragment2.unitLiqFlowSpinner.setSelection(
				flowUnitAdapter.getPosition(fragment2.outFlowLiqUnit), true);

		// This is the last selection, so updateResults runs only after every transf spinner holds
		// its new adapter and selection.
		fragment2.unitVapFlowSpinner.setSelection(
				flowUnitAdapter.getPosition(fragment2.outFlowVapUnit), true);

		// TEXT refresh

		fragment2.updateResults();

	}

	/**
	 * Handles the items of the activity_steam_property menu. At most one branch matches the item
	 * id, and every path ends in the superclass call, whose result is returned.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		Log.v("onOptionsItemSelected", "start");
		Intent chosenIntent;
		if (item.getItemId() == R.id.settings) {
			chosenIntent = new Intent(this, SettingsActivity.class);
			// Request code 1 is the value onActivityResult checks before re-reading the
			// decimal-place preference when settings closes.
			this.startActivityForResult(chosenIntent, 1);
		}

		else if (item.getItemId() == R.id.contact) {
			// sending mail :
			Intent sendMails = new Intent(Intent.ACTION_SEND);
			String[] recipients = { "support@mail.example", "" };
			// EXTRA_EMAIL takes a String array of recipients; createChooser lets the user pick
			// which mail app receives the intent.
			sendMails.putExtra(Intent.EXTRA_EMAIL, recipients);
			sendMails.putExtra(Intent.EXTRA_SUBJECT,
					"I have an idea for your app !");
			sendMails.setType("text/plain");
			startActivity(Intent.createChooser(sendMails, "Send mail client :"));
			// This activity is finished as soon as the chooser is started.
			finish();

		}

		else if (item.getItemId() == R.id.bug) {

			Intent sendMails = new Intent(Intent.ACTION_SEND);
			String[] recipients = { "support@mail.example", "" };
			sendMails.putExtra(Intent.EXTRA_EMAIL, recipients);
			// This branch differs from the contact branch only in its subject line.
			sendMails.putExtra(Intent.EXTRA_SUBJECT, "!!!! BUG !!!");
			sendMails.setType("text/plain");

			startActivity(Intent.createChooser(sendMails, "Send mail client :"));
			finish();

		}
		else if(item.getItemId()==R.id.menuGraph){
			Log.v("onOptionsItemSelected", "menuGraph");
			
			
		}
		
		else if (item.getItemId() == R.id.credit) {

			final SpannableString s = new SpannableString(getResources()
					.getString(R.string.credits));
			// Linkify.ALL scans the credits text for web addresses, mail addresses, phone numbers
			// and map addresses and turns them into link spans.
			Linkify.addLinks(s, Linkify.ALL);

			// Uses the static activity context; a null listener on the positive button means OK
			// only dismisses the dialog.
			final AlertDialog d = new AlertDialog.Builder(activity)
					.setPositiveButton(android.R.string.ok, null)
					.setMessage(s).create();
			d.show();

			// The message TextView exists only after show, so the movement method is set
			// afterwards; without LinkMovementMethod the link spans are drawn but do not respond
			// to taps.
			TextView message = (TextView) d.findViewById(android.R.id.message);
			message.setMovementMethod(LinkMovementMethod.getInstance());
		}

		else if (item.getItemId() == R.id.selectunits) {
			// Shown through the support fragment manager, which is available because this is a
			// fragment activity.
			UnitSelectionFragment dialog = new UnitSelectionFragment();
			dialog.show(getSupportFragmentManager(), "fragment_edit_name");
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater()
				.inflate(R.menu.activity_steam_property, menu);

		// Returning true is what makes the inflated menu display.
		return true;
	}

	/**
	 * Handles the return from the settings screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 1, the settings screen started from onOptionsItemSelected, is handled.
		if (requestCode == 1) {

			// convert to double
			try {

				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(this);

				// get value in Option menu as string
				String nbDecimals = sharedPrefs.getString("Nb_decimal_Pref", "4");

				// The value is parsed as a double and truncated by the cast, so "2.7" gives 2; a
				// non-numeric string throws NumberFormatException and the catch sets 4.
				double newnb = Double.valueOf(nbDecimals).doubleValue();
				// cast in int
				decimalPlaces = (int) newnb;
			} catch (Exception e) {
				decimalPlaces = 4;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sets up the statics, counts the launch, shows any due tip, builds the adapters, then
	 * installs the tab pager.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This layout is shown only until the ViewPager replaces it as the whole content view
		// further down.
		setContentView(R.layout.mainsteamprop);

		debugEnabled = false;

		if (debugEnabled) {
			Log.v("Main", "01");
		}

		// Both statics must be set here, before the preference lookup below uses activity as its
		// Context and before any findFragment call receives hostActivity.
		activity = this;
		hostActivity = this;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);

		// Launch counter: the stored count is read (1 when absent) and count + 1 is written back.
		// The first launch reads 1 and writes 2, and the fifth launch reads 5.
		int nbOuvertures = prefs.getInt("nbOuverture", 1); // 1 = default value
															// if no nbOuvertures

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("nbOuverture", nbOuvertures + 1);
		// commit writes synchronously, so the new count is stored before any tip dialog appears.
		editor.commit();

		// Counts 5, 10 and 15 each show a different tip, so a launch shows at most one. Because
		// setCancelable is false, only the OK button dismisses it.
		if (nbOuvertures == 5) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(
					getResources().getString(R.string.TIPS1))
					.setCancelable(false)
					.setPositiveButton("OK", null);

			final AlertDialog alert = builder.create();

			alert.show();

		}

		if (nbOuvertures == 10) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(
					getResources().getString(
							R.string.TIPS2))
					.setCancelable(false)
					.setPositiveButton("OK", null);

			final AlertDialog alert = builder.create();

			alert.show();

		}

		if (nbOuvertures == 15) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(
					getResources().getString(R.string.TIPS3))
					.setCancelable(false)
					.setPositiveButton("OK", null);

			final AlertDialog alert = builder.create();

			alert.show();

		}

		// Refreshing adapters for dropdown menus
		createAdapters();

		// createAdapters has already run just above, so the static adapters exist before the pager
		// creates any tab fragment. The pager is built in code, so its id comes from resources
		// rather than from an inflated layout.
		viewPager = new ViewPager(this);
		viewPager.setId(R.id.viewPager);
		setContentView(viewPager);

		actionBar = getSupportActionBar();
		// Tab navigation mode is set so that the tabs added below appear in the action bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// CREATION OF CONTROLLER for list of pages
		pagerController = new TabPagerAdapter(this, viewPager);

		// The order of the addTab calls fixes the tab indices: Property is 0 and Transf is 1.
		// refresh and onUnitsChosen pass these indices to findFragment and cast the results to
		// these two classes.
		pagerController.addTab(actionBar.newTab().setText(R.string.Property),
				SteamPropertyFragment.class);
		pagerController.addTab(actionBar.newTab().setText(R.string.Transf),
				TransfFragment.class);
		
	}
}
