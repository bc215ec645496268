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

import com.garrivia.R;

/**
 * Hosts two tabs in a ViewPager: 0 is the property tab and 1 is the transf tab. Dropdown adapters
 * and host references are static so the tab fragments can reach them. They are rebuilt whenever
 * units change.
 */
public class SteamPropertyActivity extends com.actionbarsherlock.a.g_2 implements Refreshable,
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
	 * Set in onCreate, so each new instance, including one recreated after rotation, overwrites
	 * it. The credits dialog uses it as its context.
	 */
	static Context activity; // this app activity

	/**
	 * Each adapter is replaced as a whole by createAdapters. A spinner keeps showing its old
	 * adapter until setAdapter is called again, which is why onUnitsChosen reassigns every
	 * spinner.
	 */
	static ArrayAdapter dropdownAdapterK;
	static ArrayAdapter dropdownAdapterP;

	com.actionbarsherlock.a.a_2 actionBar;
	ViewPager viewPager;
	TabPagerAdapter pagerController;
	ViewGroup rootView = null;

	static int[] selectionAn = { -1, -1 };

	/**
	 * Filled from the decimals preference when settings returns. An unparsable value falls back to
	 * 4.
	 */
	static int decimalPlaces;

	static String[] labelsAh = { "", "" };
	static String[] labelsAi = { "", "" };

	static double[] pairAl = { 0, 0 };
	static double[] pairX = { 0, 0 };
	static double[] pairQ = { 0, 0 };
	static double[] pairR = { 0, 0 };
	static double[] pairU = { 0, 0 };
	static double[] pairAd = { 0, 0 };
	static double[] pairAe = { 0, 0 };
	static double[] pairAj = { 0, 0 };
	static double[] pairM = { 0, 0 };
	static double[] pairU2 = { 0, 0 };
	static double[] pairAp = { 0, 0 };
	static double[] pairK = { 0, 0 };
	static double[] pairQ2 = { 0, 0 };
	static double[] pairC = { 0, 0 };
	static double[] pairN = { 0, 0 };
	static double[] pairV = { 0, 0 };
	static double[] pairX2 = { 0, 0 };
	static double[] pairA = { 0, 0 };
	static double[] pairAq = { 0, 0 };
	static double[] pairAt = { 0, 0 };
	static double[] pairL = { 0, 0 };
	static double[] pairO = { 0, 0 };
	static double[] pairS = { 0, 0 };
	static double[] pairAo = { 0, 0 };
	static double[] pairAv = { 0, 0 };
	static double[] pairAy = { 0, 0 };
	static double[] pairAb = { 0, 0 };

	static double[] pairZ = { 0, 0 };
	static double[] pairE = { 0, 0 };
	static double[] pairF = { 0, 0 };
	static double[] pairI = { 0, 0 };
	static double[] pairAm = { 0, 0 };
	static double[] pairY = { 0, 0 };
	static double[] pairT = { 0, 0 };
	static double[] pairS2 = { 0, 0 };
	static double[] pairV2 = { 0, 0 };
	static double[] pairAg = { 0, 0 };
	static double[] pairAf = { 0, 0 };
	static double[] pairAk = { 0, 0 };
	static double[] pairP = { 0, 0 };
	static double[] pairZ2 = { 0, 0 };
	static double[] pairAs = { 0, 0 };
	static double[] pairN2 = { 0, 0 };
	static double[] pairR2 = { 0, 0 };
	static double[] pairD = { 0, 0 };
	static double[] pairO2 = { 0, 0 };
	static double[] pairW = { 0, 0 };
	static double[] pairY2 = { 0, 0 };
	static double[] pairB = { 0, 0 };
	static double[] pairAr = { 0, 0 };
	static double[] pairAu = { 0, 0 };
	static double[] pairM2 = { 0, 0 };
	static double[] pairP2 = { 0, 0 };
	static double[] pairT2 = { 0, 0 };
	static double[] pairAx = { 0, 0 };
	static double[] pairAw = { 0, 0 };
	static double[] pairAz = { 0, 0 };
	static double[] pairAc = { 0, 0 };

	static double[] pairAa = { 0, 0 };
	static double[] pairH = { 0, 0 };
	static double[] pairG = { 0, 0 };
	static double[] pairJ = { 0, 0 };

	static com.actionbarsherlock.a.g_2 hostActivity;

	static ArrayAdapter dropdownAdapterC;
	static ArrayAdapter dropdownAdapterD;
	static ArrayAdapter dropdownAdapterE;
	static ArrayAdapter dropdownAdapterF;
	static ArrayAdapter dropdownAdapterG;
	static ArrayAdapter dropdownAdapterH;
	static ArrayAdapter dropdownAdapterI;

	static ArrayAdapter dropdownAdapterJ;
	static ArrayAdapter dropdownAdapterL;
	static ArrayAdapter dropdownAdapterM;
	static ArrayAdapter dropdownAdapterN;
	static ArrayAdapter dropdownAdapterO;
	static ArrayAdapter dropdownAdapterB;

	// methods
	// ---------------------------------------------------------------------

	private void createAdapters() { // called also after units have been
									// modified

		// creating local instance of UnitCatalog
		UnitCatalog unitCatalog = new UnitCatalog(this);

		// dimension list array used to create the dropdown adapter
		// K: pressure
		// P: temperature
		// F: enthalpy
		// G: entropy
		// M: quality
		// C: Cp, Cp Vapor
		// D: Cv, Cv Vapor
		// N: viscosity
		// I : gamma + Cp/Cv
		// B : compressibility
		// E: latent heat
		// H : heat
		// J : Internal energy
		// O : Volume

		dropdownAdapterK = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[0].units);
		// Adapters are not built in group order. The mapping is K=0, P=1, O=2, G=3, F=4, M=5, H=6,
		// L=7, J=8, C=9, E=10, D=11, I=12, N=13, B=14. A group added to UnitCatalog must be wired
		// here by its index. Every adapter uses spinnertext for the closed spinner and
		// spinnertext_list for the open list.
		dropdownAdapterK.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterP = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[1].units);
		dropdownAdapterP.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterF = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[4].units);
		dropdownAdapterF.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterG = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[3].units);
		dropdownAdapterG.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterO = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[2].units);
		dropdownAdapterO.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterJ = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[8].units);
		dropdownAdapterJ.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterM = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[5].units);
		dropdownAdapterM.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterC = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[9].units);
		dropdownAdapterC.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterD = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[11].units);
		dropdownAdapterD.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterN = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[13].units);
		dropdownAdapterN.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterI = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[12].units);
		dropdownAdapterI.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterB = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[14].units);
		dropdownAdapterB.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterE = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[10].units);
		dropdownAdapterE.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterH = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[6].units);
		dropdownAdapterH.setDropDownViewResource(R.layout.spinnertext_list);

		dropdownAdapterL = new ArrayAdapter(this,
				R.layout.spinnertext, unitCatalog.groups[7].units);
		dropdownAdapterL.setDropDownViewResource(R.layout.spinnertext_list);

	}

	/**
	 * Only the transf tab's results are cleared. The property tab is left as it is.
	 */
	@Override
	public final void refresh() { // transf tab must be refreshed

		// retrieving transf fragment in order to refresh it
		TransfFragment transfFragment = (TransfFragment) pagerController
				.findFragment(1, hostActivity); // 1 = transf tab

		// The cast assumes page 1 is the transf fragment, matching the order in which tabs are
		// added in onCreate.
		transfFragment.clearResults();

	}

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

		// The choices are refreshed before any spinner receives a new adapter. The order of steps
		// in this method is: rebuild adapters, refresh choices, swap adapters, restore selections,
		// then modifyUnits.
		fragment1.refreshSecondChoices();

		// DROPDOWNS refreshing

		fragment1.temperatureUnitSpinner.setAdapter(dropdownAdapterP);

		fragment1.pressureUnitSpinner.setAdapter(dropdownAdapterK);

		fragment1.enthalpyUnitSpinner.setAdapter(dropdownAdapterF);
		// Liquid, vapour and main spinners of one quantity share a single adapter instance.
		fragment1.liqEnthalpyUnitSpinner.setAdapter(dropdownAdapterF);
		fragment1.vapEnthalpyUnitSpinner.setAdapter(dropdownAdapterF);
		fragment1.entropyUnitSpinner.setAdapter(dropdownAdapterG);
		fragment1.liqEntropyUnitSpinner.setAdapter(dropdownAdapterG);
		fragment1.vapEntropyUnitSpinner.setAdapter(dropdownAdapterG);

		fragment1.qualityUnitSpinner.setAdapter(dropdownAdapterM);

		fragment1.cpUnitSpinner.setAdapter(dropdownAdapterC);
		fragment1.cvUnitSpinner.setAdapter(dropdownAdapterD);
		fragment1.viscoUnitSpinner.setAdapter(dropdownAdapterN);
		fragment1.gammaUnitSpinner.setAdapter(dropdownAdapterI);
		fragment1.compressibilityUnitSpinner.setAdapter(dropdownAdapterB);
		// This spinner uses adapter E, which belongs to a different group from the enthalpy
		// spinners.
		fragment1.enthalpVaporUnitSpinner.setAdapter(dropdownAdapterE);
		fragment1.liqCpUnitSpinner.setAdapter(dropdownAdapterC);
		fragment1.vapCpUnitSpinner.setAdapter(dropdownAdapterC);
		fragment1.liqCvUnitSpinner.setAdapter(dropdownAdapterD);
		fragment1.vapCvUnitSpinner.setAdapter(dropdownAdapterD);
		fragment1.liqViscoUnitSpinner.setAdapter(dropdownAdapterN);
		fragment1.vapViscoUnitSpinner.setAdapter(dropdownAdapterN);
		fragment1.liqGammaUnitSpinner.setAdapter(dropdownAdapterI);
		fragment1.vapGammaUnitSpinner.setAdapter(dropdownAdapterI);
		fragment1.vapCompressibilityUnitSpinner.setAdapter(dropdownAdapterB);

		fragment1.volumeUnitSpinner.setAdapter(dropdownAdapterO);
		fragment1.liqVolumeUnitSpinner.setAdapter(dropdownAdapterO);
		fragment1.vapVolumeUnitSpinner.setAdapter(dropdownAdapterO);

		fragment1.intEnergyUnitSpinner.setAdapter(dropdownAdapterJ);
		fragment1.liqIntEnergyUnitSpinner.setAdapter(dropdownAdapterJ);
		fragment1.vapIntEnergyUnitSpinner.setAdapter(dropdownAdapterJ);

		// The state 2 spinner shares the temperature adapter P.
		fragment1.state2UnitSpinner.setAdapter(dropdownAdapterP);

		// SELECTS ITEM
		// ///////

		fragment1.selectedIndex = dropdownAdapterP
				.getPosition(fragment1.outTemperatureUnit);
		// A new adapter resets the selection, so each spinner is re-selected by the unit name it
		// showed before. getPosition returns -1 when that name is absent from the new list.
		// selectedIndex is reused as a scratch variable for every spinner.
		fragment1.temperatureUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = dropdownAdapterK
				.getPosition(fragment1.outPressureUnit);
		fragment1.pressureUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = dropdownAdapterF
				.getPosition(fragment1.outEnthalpyUnit);
		fragment1.enthalpyUnitSpinner
				.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterF
				.getPosition(fragment1.outLiqEnthalpyUnit);
		fragment1.liqEnthalpyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = dropdownAdapterF
				.getPosition(fragment1.outVapEnthalpyUnit);
		fragment1.vapEnthalpyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = dropdownAdapterG
				.getPosition(fragment1.outEntropyUnit);
		fragment1.entropyUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterG
				.getPosition(fragment1.outLiqEntropyUnit);
		fragment1.liqEntropyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = dropdownAdapterG
				.getPosition(fragment1.outVapEntropyUnit);
		fragment1.vapEntropyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = dropdownAdapterM
				.getPosition(fragment1.outQualityUnit);
		fragment1.qualityUnitSpinner.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = dropdownAdapterC
				.getPosition(fragment1.outCpUnit);
		fragment1.cpUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterC
				.getPosition(fragment1.outLiqCpUnit);
		fragment1.liqCpUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterC
				.getPosition(fragment1.outVapCpUnit);
		fragment1.vapCpUnitSpinner.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = dropdownAdapterD
				.getPosition(fragment1.outCvUnit);
		fragment1.cvUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterD
				.getPosition(fragment1.outLiqCvUnit);
		fragment1.liqCvUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterD
				.getPosition(fragment1.outVapCvUnit);
		fragment1.vapCvUnitSpinner.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = dropdownAdapterN
				.getPosition(fragment1.outViscoUnit);
		fragment1.viscoUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterN
				.getPosition(fragment1.outLiqViscoUnit);
		fragment1.liqViscoUnitSpinner
				.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterN
				.getPosition(fragment1.outVapViscoUnit);
		fragment1.vapViscoUnitSpinner
				.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = dropdownAdapterI
				.getPosition(fragment1.outGammaUnit);
		fragment1.gammaUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterI
				.getPosition(fragment1.outLiqGammaUnit);
		fragment1.liqGammaUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = dropdownAdapterI
				.getPosition(fragment1.outVapGammaUnit);
		fragment1.vapGammaUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = dropdownAdapterB
				.getPosition(fragment1.outCompressibilityUnit);
		fragment1.compressibilityUnitSpinner.setSelection(
				fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterB
				.getPosition(fragment1.outVapCompressibilityUnit);
		fragment1.vapCompressibilityUnitSpinner.setSelection(
				fragment1.selectedIndex, true);

		fragment1.selectedIndex = dropdownAdapterO
				.getPosition(fragment1.outVolumeUnit);
		fragment1.volumeUnitSpinner.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterO
				.getPosition(fragment1.outLiqVolumeUnit);
		fragment1.liqVolumeUnitSpinner
				.setSelection(fragment1.selectedIndex, true);
		fragment1.selectedIndex = dropdownAdapterO
				.getPosition(fragment1.outVapVolumeUnit);
		fragment1.vapVolumeUnitSpinner
				.setSelection(fragment1.selectedIndex, true);

		fragment1.selectedIndex = dropdownAdapterJ
				.getPosition(fragment1.outIntEnergyUnit);
		fragment1.intEnergyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = dropdownAdapterJ
				.getPosition(fragment1.outLiqIntEnergyUnit);
		fragment1.liqIntEnergyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);
		fragment1.selectedIndex = dropdownAdapterJ
				.getPosition(fragment1.outVapIntEnergyUnit);
		fragment1.vapIntEnergyUnitSpinner.setSelection(fragment1.selectedIndex,
				true);

		fragment1.selectedIndex = dropdownAdapterP
				.getPosition(fragment1.outState2Unit);
		fragment1.state2UnitSpinner.setSelection(fragment1.selectedIndex, true);

		// Runs only after every selection on this tab has been restored, so it sees the final
		// units.
		fragment1.modifyUnits();

		// TRANSF TAB
		// /////////////////////////////////////////////////////////////////////

		// retrieving transf fragment in order to refresh it
		TransfFragment fragment2 = (TransfFragment) pagerController
				.findFragment(1, hostActivity); // 1 = transf tab

		// On the transf tab, the input handlers run before the spinners receive the new adapters.
		fragment2.onFirstInputChanged();
		fragment2.onThirdInputChanged();

		// DROPDOWN REFRESH
		// ////////
		fragment2.temperatureUnitSpinner.setAdapter(dropdownAdapterP);
		fragment2.pressureUnitSpinner.setAdapter(dropdownAdapterK);
		fragment2.enthalpyUnitSpinner.setAdapter(dropdownAdapterF);
		fragment2.liqEnthalpyUnitSpinner.setAdapter(dropdownAdapterF);
		fragment2.vapEnthalpyUnitSpinner.setAdapter(dropdownAdapterF);
		fragment2.entropyUnitSpinner.setAdapter(dropdownAdapterG);
		fragment2.liqEntropyUnitSpinner.setAdapter(dropdownAdapterG);
		fragment2.vapEntropyUnitSpinner.setAdapter(dropdownAdapterG);
		fragment2.qualityUnitSpinner.setAdapter(dropdownAdapterM);
		fragment2.cpUnitSpinner.setAdapter(dropdownAdapterC);
		fragment2.cvUnitSpinner.setAdapter(dropdownAdapterD);
		fragment2.viscoUnitSpinner.setAdapter(dropdownAdapterN);
		fragment2.gammaUnitSpinner.setAdapter(dropdownAdapterI);
		fragment2.compressibilityUnitSpinner.setAdapter(dropdownAdapterB);

		fragment2.enthalpVaporUnitSpinner.setAdapter(dropdownAdapterE);
		fragment2.liqCpUnitSpinner.setAdapter(dropdownAdapterC);
		fragment2.vapCpUnitSpinner.setAdapter(dropdownAdapterC);
		fragment2.liqCvUnitSpinner.setAdapter(dropdownAdapterD);
		fragment2.vapCvUnitSpinner.setAdapter(dropdownAdapterD);
		fragment2.liqViscoUnitSpinner.setAdapter(dropdownAdapterN);
		fragment2.vapViscoUnitSpinner.setAdapter(dropdownAdapterN);
		fragment2.liqGammaUnitSpinner.setAdapter(dropdownAdapterI);
		fragment2.vapGammaUnitSpinner.setAdapter(dropdownAdapterI);
		fragment2.vapCompressibilityUnitSpinner.setAdapter(dropdownAdapterB);
		fragment2.volumeUnitSpinner.setAdapter(dropdownAdapterO);
		fragment2.liqVolumeUnitSpinner.setAdapter(dropdownAdapterO);
		fragment2.vapVolumeUnitSpinner.setAdapter(dropdownAdapterO);
		fragment2.intEnergyUnitSpinner.setAdapter(dropdownAdapterJ);
		fragment2.liqIntEnergyUnitSpinner.setAdapter(dropdownAdapterJ);
		fragment2.vapIntEnergyUnitSpinner.setAdapter(dropdownAdapterJ);
		fragment2.state2UnitSpinner.setAdapter(dropdownAdapterP);

		// The three heat spinners exist only on the transf tab and share adapter H.
		fragment2.heatExchangeUnitSpinner.setAdapter(dropdownAdapterH);
		fragment2.heatConsUnitSpinner.setAdapter(dropdownAdapterH);
		fragment2.heatingUnitSpinner.setAdapter(dropdownAdapterH);

		// SELECT ITEM
		// ///////

		fragment2.temperatureUnitSpinner.setSelection(
				dropdownAdapterP.getPosition(fragment2.outTemperatureUnit),
				true);

		// Selections are restored in the same way as on the first tab, but the getPosition result
		// is passed straight through.
		fragment2.pressureUnitSpinner.setSelection(
				dropdownAdapterK.getPosition(fragment2.outPressureUnit), true);

		fragment2.enthalpyUnitSpinner.setSelection(
				dropdownAdapterF.getPosition(fragment2.outEnthalpyUnit), true);

		fragment2.liqEnthalpyUnitSpinner.setSelection(
				dropdownAdapterF.getPosition(fragment2.outLiqEnthalpyUnit),
				true);

		fragment2.vapEnthalpyUnitSpinner.setSelection(
				dropdownAdapterF.getPosition(fragment2.outVapEnthalpyUnit),
				true);

		fragment2.entropyUnitSpinner.setSelection(
				dropdownAdapterG.getPosition(fragment2.outEntropyUnit), true);

		fragment2.liqEntropyUnitSpinner.setSelection(
				dropdownAdapterG.getPosition(fragment2.outLiqEntropyUnit),
				true);

		fragment2.vapEntropyUnitSpinner.setSelection(
				dropdownAdapterG.getPosition(fragment2.outVapEntropyUnit),
				true);

		fragment2.qualityUnitSpinner.setSelection(
				dropdownAdapterM.getPosition(fragment2.outQualityUnit), true);

		fragment2.cpUnitSpinner.setSelection(
				dropdownAdapterC.getPosition(fragment2.outCpUnit), true);

		fragment2.liqCpUnitSpinner.setSelection(
				dropdownAdapterC.getPosition(fragment2.outLiqCpUnit), true);

		fragment2.vapCpUnitSpinner.setSelection(
				dropdownAdapterC.getPosition(fragment2.outVapCpUnit), true);

		fragment2.cvUnitSpinner.setSelection(
				dropdownAdapterD.getPosition(fragment2.outCvUnit), true);

		fragment2.liqCvUnitSpinner.setSelection(
				dropdownAdapterD.getPosition(fragment2.outLiqCvUnit), true);

		fragment2.vapCvUnitSpinner.setSelection(
				dropdownAdapterD.getPosition(fragment2.outVapCvUnit), true);

		fragment2.viscoUnitSpinner.setSelection(
				dropdownAdapterN.getPosition(fragment2.outViscoUnit), true);

		fragment2.liqViscoUnitSpinner.setSelection(
				dropdownAdapterN.getPosition(fragment2.outLiqViscoUnit), true);

		fragment2.vapViscoUnitSpinner.setSelection(
				dropdownAdapterN.getPosition(fragment2.outVapViscoUnit), true);

		fragment2.gammaUnitSpinner.setSelection(
				dropdownAdapterI.getPosition(fragment2.outGammaUnit), true);

		fragment2.liqGammaUnitSpinner.setSelection(
				dropdownAdapterI.getPosition(fragment2.outLiqGammaUnit), true);

		fragment2.vapGammaUnitSpinner.setSelection(
				dropdownAdapterI.getPosition(fragment2.outVapGammaUnit), true);

		fragment2.compressibilityUnitSpinner.setSelection(
				dropdownAdapterB.getPosition(fragment2.outCompressibilityUnit),
				true);

		fragment2.vapCompressibilityUnitSpinner.setSelection(dropdownAdapterB
				.getPosition(fragment2.outVapCompressibilityUnit), true);

		fragment2.volumeUnitSpinner.setSelection(
				dropdownAdapterO.getPosition(fragment2.outVolumeUnit), true);

		fragment2.liqVolumeUnitSpinner.setSelection(
				dropdownAdapterO.getPosition(fragment2.outLiqVolumeUnit), true);

		fragment2.vapVolumeUnitSpinner.setSelection(
				dropdownAdapterO.getPosition(fragment2.outVapVolumeUnit), true);

		fragment2.intEnergyUnitSpinner.setSelection(
				dropdownAdapterJ.getPosition(fragment2.outIntEnergyUnit), true);

		fragment2.liqIntEnergyUnitSpinner.setSelection(
				dropdownAdapterJ.getPosition(fragment2.outLiqIntEnergyUnit),
				true);

		fragment2.vapIntEnergyUnitSpinner.setSelection(
				dropdownAdapterJ.getPosition(fragment2.outVapIntEnergyUnit),
				true);

		fragment2.state2UnitSpinner.setSelection(
				dropdownAdapterP.getPosition(fragment2.outState2Unit), true);
		fragment2.heatExchangeUnitSpinner.setSelection(
				dropdownAdapterH.getPosition(fragment2.outHeatExchangeUnit),
				true);

		fragment2.heatConsUnitSpinner.setSelection(
				dropdownAdapterH.getPosition(fragment2.outHeatConsUnit), true);

		fragment2.heatingUnitSpinner.setSelection(
				dropdownAdapterH.getPosition(fragment2.outHeatingUnit), true);

		// TEXT refresh

		fragment2.updateResults();

	}

	@Override
	public final boolean b(com.actionbarsherlock.b.j_2 item) {

		Log.v("onOptionsItemSelected", "start");
		Intent chosenIntent;
		// Request code 1 is the only code that onActivityResult handles.
		if (item.c() == R.id.settings) {
			chosenIntent = new Intent(this, SettingsActivity.class);
			this.startActivityForResult(chosenIntent, 1);
		}

		else if (item.c() == R.id.contact) {
			// sending mail :
			Intent sendMails = new Intent(Intent.ACTION_SEND);
			String[] recipients = { "support@mail.example", "" };
			// EXTRA_EMAIL takes an array of addresses.
			sendMails.putExtra(Intent.EXTRA_EMAIL, recipients);
			sendMails.putExtra(Intent.EXTRA_SUBJECT,
					"I have an idea for your app !");
			sendMails.setType("text/plain");
			startActivity(Intent.createChooser(sendMails, "Send mail client :"));
			// This activity finishes as soon as the mail chooser has been started.
			finish();

		}

		else if (item.c() == R.id.bug) {

			Intent sendMails = new Intent(Intent.ACTION_SEND);
			String[] recipients = { "support@mail.example", "" };
			sendMails.putExtra(Intent.EXTRA_EMAIL, recipients);
			sendMails.putExtra(Intent.EXTRA_SUBJECT, "!!!! BUG !!!");
			sendMails.setType("text/plain");

			startActivity(Intent.createChooser(sendMails, "Send mail client :"));
			finish();

		}
		else if(item.c()==R.id.menuGraph){
			Log.v("onOptionsItemSelected", "menuGraph");
			
			
		}
		
		else if (item.c() == R.id.credit) {

			final SpannableString s = new SpannableString(getResources()
					.getString(R.string.credits));
			// Links are added to the spannable before the dialog is built, so the message carries
			// the link spans.
			Linkify.addLinks(s, Linkify.ALL);

			final AlertDialog d = new AlertDialog.Builder(activity)
					.setPositiveButton(android.R.string.ok, null)
					.setMessage(s).create();
			d.show();

			// The message TextView only exists once the dialog is shown, so the movement method
			// must be set after show(). Without it, the links are not clickable.
			TextView message = (TextView) d.findViewById(android.R.id.message);
			message.setMovementMethod(LinkMovementMethod.getInstance());
		}

		else if (item.c() == R.id.selectunits) {
			UnitSelectionFragment dialog = new UnitSelectionFragment();
			dialog.a(d(), "fragment_edit_name");
		}

		// Every branch falls through to here, so the superclass sees each item, including those
		// already handled above.
		return super.b(item);
	}

	@Override
	public final boolean c(com.actionbarsherlock.b.f_2 menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		super.f().j()
				.a(R.menu.activity_steam_property, menu);

		// Returning true lets the inflated menu be displayed.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results for any other request code are not forwarded to super.
		if (requestCode == 1) {

			// convert to double
			try {

				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(this);

				// get value in Option menu as string
				String nbDecimals = sharedPrefs.getString("Nb_decimal_Pref", "4");

				// Parsed as a double and then truncated, so "2.7" gives 2. Text that cannot be
				// parsed throws and falls back to 4. Negative values are not clamped.
				double newnb = Double.valueOf(nbDecimals).doubleValue();
				// cast in int
				decimalPlaces = (int) newnb;
			} catch (Exception e) {
				decimalPlaces = 4;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This layout is replaced further down when the ViewPager becomes the content view.
		setContentView(R.layout.mainsteamprop);

		debugEnabled = false;

		if (debugEnabled) {
			Log.v("Main", "01");
		}

		// The static references are set before createAdapters, the dialogs and the fragments read
		// them.
		activity = this;
		hostActivity = this;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);

		// The first launch reads 1. Because onCreate also runs after a configuration change such
		// as rotation, a recreation counts as another opening.
		int nbOuvertures = prefs.getInt("nbOuverture", 1); // 1 = default value
															// if no nbOuvertures

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("nbOuverture", nbOuvertures + 1);
		// commit writes synchronously, so the incremented count is saved before any dialog
		// appears.
		editor.commit();

		// Exact matches mean each tip shows once, on the 5th, 10th and 15th opening. It can only
		// be closed with OK.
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

		// The adapters above are built before the pager exists, so the fragments find them already
		// set.
		viewPager = new ViewPager(this);
		// A ViewPager created in code has no id. It needs one to host fragments and to save their
		// state.
		viewPager.setId(R.id.viewPager);
		setContentView(viewPager);

		actionBar = super.f().a();
		actionBar.b();

		// CREATION OF CONTROLLER for list of pages
		pagerController = new TabPagerAdapter(this, viewPager);

		// The order in which tabs are added fixes the indices 0 and 1 that refresh and
		// onUnitsChosen pass to findFragment. Inserting a tab before these two would break those
		// casts.
		pagerController.addTab(actionBar.c().a(R.string.Property),
				SteamPropertyFragment.class);
		pagerController.addTab(actionBar.c().a(R.string.Transf),
				TransfFragment.class);
		
	}
}
