/*
 * Builds and drives one screen of a fluid property calculator, where two input values, each with a
 * chosen kind and unit, produce a full thermodynamic state with liquid and vapour columns.
 * onCreateView finds the views, restores the last inputs, results, unit choices and modes from the
 * default SharedPreferences, and runs one calculation. calculate converts the inputs to internal
 * units, checks them with a ConversionMath solve* call, then fills the results from the matching
 * stateFrom* call. Every result lives in one-element static arrays on SteamPropertyActivity, so
 * the listener objects and the other methods here read and write the same values. modifyUnits
 * redisplays the saved results in newly chosen units without solving again, and
 * refreshFirstChoices and refreshSecondChoices rebuild the input rows when the input kinds change.
 * Every method other than onCreateView uses view fields that onCreateView assigns, so it has to
 * run first.
 */
package com.ALRIVEX.steamproperty;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrivia.R;

/**
 * The fragment holds views, display strings and unit names, but no computed numbers. Pressure,
 * temperature, the other results and their saved copies sit at index 0 of static arrays on
 * SteamPropertyActivity. Because of this, the listener objects built with this fragment, and any
 * other screen using that class, see the same values.
 */
public class SteamPropertyFragment extends com.actionbarsherlock.app.SherlockFragment
{
	/**
	 * Holds the list of first-input kinds. entry1SatAdapter is used when the saturated box is
	 * checked, and entry1Adapter is used otherwise. onCreateView and calculate read the position
	 * in that list as 0, 1 or 2. Without saturation these mean pressure, temperature and entropy.
	 * With saturation they mean quality, temperature only and pressure only.
	 */
	ArrayAdapter entry1SatAdapter;
	ArrayAdapter entry1Adapter;
	ArrayAdapter entry2SatAdapter; //entry2 satured adapter
	/**
	 * Holds the second-input lists, one for each non-saturated first input: P after pressure, T
	 * after temperature, S after entropy. The position in each list is what calculate switches on
	 * through pos2. For example, position 3 in the P list is read as a specific volume.
	 */
	ArrayAdapter entry2PAdapter;
	ArrayAdapter entry2TAdapter;
	ArrayAdapter entry2SAdapter;
	
	/**
	 * Filled only from the "sature" preference at start-up, to pick the adapters and fill the
	 * fields. calculate and the refresh methods ask the checkbox directly instead of this field.
	 */
	boolean saturated;
	/**
	 * Scratch index returned by the various ArrayAdapter.getPosition calls and passed straight to
	 * setSelection. ArrayAdapter.getPosition returns -1 when the unit name is not in the adapter.
	 */
	int selectedIndex;
	
	/**
	 * Text written into a result view when that result equals the -123456789 marker.
	 */
	String errorText;
	/**
	 * Display texts for the state line. calculate and modifyUnits pick one from the quality value:
	 * -1 gives R3, 0 gives R1, 1 gives R2, -2 gives R_2, and any other value gives R4.
	 */
	String stateR1Text;
	String stateR2Text;
	String stateR3Text;
	String stateR4Text;
	String stateR5Text;
	String stateRMinus2Text;
	/**
	 * Resource strings loaded once in onCreateView. In this class only temperatureLabel and
	 * pressureLabel are read, as the first-input title in saturated modes 1 and 2.
	 */
	String lowLabel;
	String highLabel;
	String incompatibleLabel;
	String andLabel;
	String betweenLabel;
	String pressureLabel;
	String temperatureLabel;
	String enthalpyLabel;
	String entropyLabel;
	String qualityLabel;
	String cpLabel;
	String cvLabel;
	String viscoLabel;
	String gammaLabel;
	String compressibilityLabel;
	String enthalpVaporLabel;
	String volumeLabel;
	String intEnergyLabel;
	
	/**
	 * Title of the extra state row. The Sub text is used when quality is 0 and the Super text when
	 * quality is 1.
	 */
	String stateSuperText;
	String stateSubText;
	
	String convergenceErrorText;
	
	/**
	 * Title, message and two button texts for the dialog calculate shows when a saturated quality
	 * given in "%" falls between 0 and 0.01.
	 */
	String qualityAlertTitle;
	String qualityAlertText;
	String qualityKeepText;
	String qualityChangeText;
	
	/**
	 * Positions of the two input-kind spinners, restored from "type_In1" and "type_In2". calculate
	 * saves these again after each successful run.
	 */
	int entry1Type;
	int entry2Type;
	
	/**
	 * Names of the output units currently chosen for each result. They start from preferences and
	 * are read again from the unit spinners at the start of each calculate and modifyUnits call,
	 * so the spinner is what counts after start-up.
	 */
	String outTemperatureUnit;
	String outPressureUnit;
	String outEnthalpyUnit;
	String outEntropyUnit;
	String outQualityUnit;
	String outCpUnit;
	String outCvUnit;
	String outViscoUnit;
	String outGammaUnit;
	String outCompressibilityUnit;
	String outEnthalpVaporUnit;
	
	/**
	 * Last unit used for each kind of input. When a spinner switches to that kind of input, these
	 * preselect the entry unit spinner. calculate updates one each time the value it belongs to
	 * passes its check.
	 */
	String inTemperatureUnit;
	String inPressureUnit;
	String inEnthalpyUnit;
	String inEntropyUnit;
	String inQualityUnit;
	String inVolumeUnit;
	
	String outLiqEnthalpyUnit;
	String outVapEnthalpyUnit;
	String outLiqEntropyUnit;
	String outVapEntropyUnit;
	String outLiqCpUnit;
	String outVapCpUnit;
	String outLiqCvUnit;
	String outVapCvUnit;
	String outLiqViscoUnit;
	String outVapViscoUnit;
	String outLiqGammaUnit;
	String outVapGammaUnit;
	String outVapCompressibilityUnit;
	String outVolumeUnit;
	String outLiqVolumeUnit;
	String outVapVolumeUnit;
	String outIntEnergyUnit;
	String outLiqIntEnergyUnit;
	String outVapIntEnergyUnit;
	
	/**
	 * Unit of the temperature difference shown in the state2 row. It is picked from the
	 * temperature unit list.
	 */
	String outState2Unit;
	
	/**
	 * Units showing in the two entry unit spinners once setup or refreshFirstChoices finishes.
	 */
	String selectedUnit1;
	String selectedUnit2;
	
	  /**
	   * The two input-kind spinners and their unit spinners. The adapters on all four are replaced
	   * whenever the saturated mode or the first input changes.
	   */
	  Spinner spinnerEntry1 = null;
	  Spinner spinnerEntry2 = null;
	  Spinner unitSpinnerEntry1 = null;
	  Spinner unitSpinnerEntry2 = null;
	  /**
	   * Result views. Each one is filled by calculate or modifyUnits and given a click listener at
	   * the end of onCreateView.
	   */
	  TextView temperatureValue = null;
	  TextView pressureValue = null;
	  TextView enthalpyValue = null;
	  TextView liqEnthalpyValue = null;
	  TextView vapEnthalpyValue = null;
	  TextView entropyValue = null;
	  TextView liqEntropyValue = null;
	  TextView vapEntropyValue = null;
	  TextView qualityValue = null;
	  TextView cpValue = null;
	  TextView cvValue = null;
	  TextView viscoValue = null;
	  TextView gammaValue = null;
	  TextView compressibilityValue = null;
	  TextView enthalpVaporValue = null;
	  TextView liqCpValue = null;
	  TextView vapCpValue = null;
	  TextView liqCvValue = null;
	  TextView vapCvValue = null;
	  TextView liqViscoValue = null;
	  TextView vapViscoValue = null;
	  TextView liqGammaValue = null;
	  TextView vapGammaValue = null;
	  TextView vapCompressibilityValue = null;
	  TextView volumeValue = null;
	  TextView liqVolumeValue = null;
	  TextView vapVolumeValue = null;
	  TextView intEnergyValue = null;
	  TextView liqIntEnergyValue = null;
	  TextView vapIntEnergyValue = null;
	  TextView stateValue = null;
	  
	  /**
	   * ClearableEditText is used here through setText with a boolean second argument and through
	   * setValue. calculate reads its text back and parses it with Double.valueOf.
	   */
	  Button calculateButton = null;
	  Button copyButton = null;
	  ClearableEditText enter1Edit = null;
	  ClearableEditText enter2Edit = null;
	  TextView titleEnter1 = null;
	  TextView titleEnter2 = null;
	     
	  /**
	   * Output unit spinners. Views that show the same quantity share one static adapter from
	   * SteamPropertyActivity. For example, the three enthalpy spinners all use
	   * enthalpyUnitAdapter.
	   */
	  Spinner temperatureUnitSpinner = null;
	  Spinner pressureUnitSpinner = null;
	  Spinner enthalpyUnitSpinner = null;
	  Spinner liqEnthalpyUnitSpinner = null;
	  Spinner vapEnthalpyUnitSpinner = null;
	  Spinner entropyUnitSpinner = null;
	  Spinner liqEntropyUnitSpinner = null;
	  Spinner vapEntropyUnitSpinner = null;
	  Spinner qualityUnitSpinner = null;
	  Spinner cpUnitSpinner = null;
	  Spinner cvUnitSpinner = null;
	  Spinner viscoUnitSpinner = null;
	  Spinner gammaUnitSpinner = null;
	  Spinner compressibilityUnitSpinner = null;
	  Spinner enthalpVaporUnitSpinner = null;
	  Spinner liqCpUnitSpinner = null;
	  Spinner vapCpUnitSpinner = null;
	  Spinner liqCvUnitSpinner = null;
	  Spinner vapCvUnitSpinner = null;
	  Spinner liqViscoUnitSpinner = null;
	  Spinner vapViscoUnitSpinner = null;
	  Spinner liqGammaUnitSpinner = null;
	  Spinner vapGammaUnitSpinner = null;
	  Spinner vapCompressibilityUnitSpinner = null;
	  Spinner volumeUnitSpinner = null;
	  Spinner liqVolumeUnitSpinner = null;
	  Spinner vapVolumeUnitSpinner = null;
	  Spinner intEnergyUnitSpinner = null;
	  Spinner liqIntEnergyUnitSpinner = null;
	  Spinner vapIntEnergyUnitSpinner = null;
	     
	  /**
	   * Switches between the two-property inputs and the saturated inputs, which are based on
	   * quality, temperature or pressure.
	   */
	  CheckBox saturatedCheckBox = null;
		  
	  /**
	   * Warning icons beside the two inputs. showErrorIcons sets their colour and visibility from
	   * a solver status.
	   */
	  ImageView imageEnter1 = null;
	  ImageView imageEnter2 = null;
	  TableRow enter2Row = null;
	  
	  /**
	   * Dividers, titles and tables of the liquid and vapour columns, plus the rows of the
	   * single-state results. calculate shows or hides these as a group depending on quality.
	   */
	  View trait2Line = null;
	  TextView liqCompoText = null;
	  TableLayout liqCompoTable = null;
	  View trait3Line = null;
	  TextView vapCompoText = null;
	  TableLayout vapCompoTable = null;
	  TableRow enthalpyRow = null;
	  TableRow entropyRow = null;
	  TableRow qualityRow = null;
	  TableRow volumeRow = null;
	  TableRow intEnergyRow = null;
	  TableRow cpRow = null;
	  TableRow cvRow = null;
	  TableRow viscoRow = null;
	  TableRow gammaRow = null;
	  TableRow compressibilityRow = null;
	  TableRow enthalpVaporRow = null;
	  
	  /**
	   * Extra row that shows how far the temperature is from saturation temperature. It is visible
	   * only when quality is exactly 0 or 1.
	   */
	  TableRow state2Row = null;
	  TextView state2Text = null;
	  TextView state2Value = null;
	  Spinner state2UnitSpinner = null;
	  
	  /**
	   * refreshFirstChoices and refreshSecondChoices set these to true. No code in this class ever
	   * sets them back to false.
	   */
	  boolean choix1Pending = false;
	  boolean choix2Pending = false;

	/**
	 * Inflates the layout, restores all stored values and choices, builds the input rows for the
	 * restored mode, runs one calculation, and only then attaches the listeners. The order
	 * matters: the views must be found before they are filled, and the filling must happen before
	 * the listeners are attached. The static result arrays are overwritten here from preferences
	 * every time the view is created.
	 */
	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		Log.v("Test", "création prop");
		
	    // Passing false to inflate leaves the view unattached, so the container can attach the
	    // returned view itself.
	    View localView = paramLayoutInflater.inflate(R.layout.fragment_prop, paramViewGroup, false);
	    
	    // Preferences are reached through the static activity reference on SteamPropertyActivity
	    // instead of this fragment's own context. That field must already be set when the view is
	    // created.
	    SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(SteamPropertyActivity.activity);
	    
	    spinnerEntry1 = (Spinner) localView.findViewById(R.id.choix_entree1);
	    spinnerEntry2 = (Spinner) localView.findViewById(R.id.choix_entree2);
	    // Every list uses the same spinnertext layout for the closed spinner and spinnertext_list
	    // for the drop-down. The position of each entry in these resource arrays is what the
	    // switches in this class depend on.
	    entry1Adapter = ArrayAdapter.createFromResource(SteamPropertyActivity.activity, R.array.choix_entree1, R.layout.spinnertext);
	    entry1Adapter.setDropDownViewResource(R.layout.spinnertext_list);
	    entry2PAdapter = ArrayAdapter.createFromResource(SteamPropertyActivity.activity, R.array.choix_entree2P, R.layout.spinnertext);
	    entry2PAdapter.setDropDownViewResource(R.layout.spinnertext_list);
	    entry2TAdapter = ArrayAdapter.createFromResource(SteamPropertyActivity.activity, R.array.choix_entree2T, R.layout.spinnertext);
	    entry2TAdapter.setDropDownViewResource(R.layout.spinnertext_list);
	    entry2SAdapter = ArrayAdapter.createFromResource(SteamPropertyActivity.activity, R.array.choix_entree2S, R.layout.spinnertext);
	    entry2SAdapter.setDropDownViewResource(R.layout.spinnertext_list);
	    entry1SatAdapter = ArrayAdapter.createFromResource(SteamPropertyActivity.activity, R.array.choix_entree1_Sat, R.layout.spinnertext);
	    entry1SatAdapter.setDropDownViewResource(R.layout.spinnertext_list);
	    entry2SatAdapter = ArrayAdapter.createFromResource(SteamPropertyActivity.activity, R.array.choix_entree2_Sat, R.layout.spinnertext);
	    entry2SatAdapter.setDropDownViewResource(R.layout.spinnertext_list);
	    
	    // The strings are loaded while the fragment is attached, so getString can resolve them.
	    // calculate and modifyUnits later reuse them without looking them up again.
	    stateRMinus2Text = getString(R.string.StateR_2);
		stateR5Text = getString(R.string.StateR5);
		stateR4Text = getString(R.string.StateR4);
		stateR3Text = getString(R.string.StateR3);
		stateR2Text = getString(R.string.StateR2);
		stateR1Text = getString(R.string.StateR1);
		errorText = getString(R.string.Error);
		highLabel = getString(R.string.High);
		lowLabel = getString(R.string.Low);
		incompatibleLabel = getString(R.string.Incompatible);
		andLabel = getString(R.string.And);
		betweenLabel = getString(R.string.Between);
		pressureLabel = getString(R.string.pressure);
		temperatureLabel = getString(R.string.temperature);
		enthalpyLabel = getString(R.string.enthalpy);
		entropyLabel = getString(R.string.entropy);
		qualityLabel = getString(R.string.quality);
		cpLabel = getString(R.string.cp);
		cvLabel = getString(R.string.cv);
		viscoLabel = getString(R.string.visco);
		gammaLabel = getString(R.string.gamma);
		compressibilityLabel = getString(R.string.compressibility);
		enthalpVaporLabel = getString(R.string.EnthalpVapor);
		volumeLabel = getString(R.string.Volume);
		intEnergyLabel = getString(R.string.IntEnergy);
		stateSuperText = getString(R.string.StateSuper);
		stateSubText = getString(R.string.StateSub);
		
		convergenceErrorText = getString(R.string.errorConv);
		
		qualityAlertTitle = getString(R.string.alert_qualite_titre_prop);
		qualityAlertText = getString(R.string.alert_qualite_text);
		qualityKeepText = getString(R.string.alert_qualite_keep);
		qualityChangeText = getString(R.string.alert_qualite_change);
		
		// Each findViewById result is cast straight to the expected widget type. A layout that
		// uses a different widget for one of these ids fails here with a ClassCastException.
		temperatureValue = (TextView) localView.findViewById(R.id.valeurTemperature);
		pressureValue = (TextView) localView.findViewById(R.id.valeurPressure);
		enthalpyValue = (TextView) localView.findViewById(R.id.valeurEnthalpy);
		liqEnthalpyValue = (TextView) localView.findViewById(R.id.valeurLiqEnthalpy);
		vapEnthalpyValue = (TextView) localView.findViewById(R.id.valeurVapEnthalpy);
		entropyValue = (TextView) localView.findViewById(R.id.valeurEntropy);
		liqEntropyValue = (TextView) localView.findViewById(R.id.valeurLiqEntropy);
		vapEntropyValue = (TextView) localView.findViewById(R.id.valeurVapEntropy);
		qualityValue = (TextView) localView.findViewById(R.id.valeurQuality);
		cpValue = (TextView) localView.findViewById(R.id.valeurCp);
		cvValue = (TextView) localView.findViewById(R.id.valeurCv);
		viscoValue = (TextView) localView.findViewById(R.id.valeurVisco);
		gammaValue = (TextView) localView.findViewById(R.id.valeurGamma);
		compressibilityValue = (TextView) localView.findViewById(R.id.valeurCompressibility);
		enthalpVaporValue = (TextView) localView.findViewById(R.id.valeurEnthalpVapor);
		liqCpValue = (TextView) localView.findViewById(R.id.valeurLiqCp);
		vapCpValue = (TextView) localView.findViewById(R.id.valeurVapCp);
		liqCvValue = (TextView) localView.findViewById(R.id.valeurLiqCv);
		vapCvValue = (TextView) localView.findViewById(R.id.valeurVapCv);
		liqViscoValue = (TextView) localView.findViewById(R.id.valeurLiqVisco);
		vapViscoValue = (TextView) localView.findViewById(R.id.valeurVapVisco);
		liqGammaValue = (TextView) localView.findViewById(R.id.valeurLiqGamma);
		vapGammaValue = (TextView) localView.findViewById(R.id.valeurVapGamma);
		vapCompressibilityValue = (TextView) localView.findViewById(R.id.valeurVapCompressibility);
		volumeValue = (TextView) localView.findViewById(R.id.valeurVolume);
		liqVolumeValue = (TextView) localView.findViewById(R.id.valeurLiqVolume);
		vapVolumeValue = (TextView) localView.findViewById(R.id.valeurVapVolume);
		intEnergyValue = (TextView) localView.findViewById(R.id.valeurIntEnergy);
		liqIntEnergyValue = (TextView) localView.findViewById(R.id.valeurLiqIntEnergy);
		vapIntEnergyValue = (TextView) localView.findViewById(R.id.valeurVapIntEnergy);
		
		stateValue = (TextView) localView.findViewById(R.id.valeurState);

	    enter1Edit = (ClearableEditText) localView.findViewById(R.id.valeurEnter1);
	     enter2Edit = (ClearableEditText) localView.findViewById(R.id.valeurEnter2);
	     
	     titleEnter1 = (TextView) localView.findViewById(R.id.titreEnter1);
	     titleEnter2 = (TextView) localView.findViewById(R.id.titreEnter2);

	     unitSpinnerEntry1 = (Spinner) localView.findViewById(R.id.unite_entree1);
	     unitSpinnerEntry2 = (Spinner) localView.findViewById(R.id.unite_entree2);

	     calculateButton = (Button) localView.findViewById(R.id.calculate);
	     copyButton = (Button) localView.findViewById(R.id.copy);
	     
	     temperatureUnitSpinner = (Spinner) localView.findViewById(R.id.unite_temperature);
	     // The unit adapters are static and shared across the activity. The items are therefore
	     // the same objects everywhere, and getPosition with a stored unit name finds the matching
	     // entry.
	     temperatureUnitSpinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
	     pressureUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Pressure);
	     pressureUnitSpinner.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
	     enthalpyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Enthalpy);
	     enthalpyUnitSpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
	     liqEnthalpyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqEnthalpy);
	     liqEnthalpyUnitSpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
	     vapEnthalpyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapEnthalpy);
	     vapEnthalpyUnitSpinner.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
	     entropyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Entropy);
	     entropyUnitSpinner.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
	     liqEntropyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqEntropy);
	     liqEntropyUnitSpinner.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
	     vapEntropyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapEntropy);
	     vapEntropyUnitSpinner.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
	     qualityUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Quality);
	     qualityUnitSpinner.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
	     cpUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Cp);
	     cpUnitSpinner.setAdapter(SteamPropertyActivity.cpUnitAdapter);
	     cvUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Cv);
	     cvUnitSpinner.setAdapter(SteamPropertyActivity.cvUnitAdapter);
	     viscoUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Visco);
	     viscoUnitSpinner.setAdapter(SteamPropertyActivity.viscoUnitAdapter);
	     gammaUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Gamma);
	     gammaUnitSpinner.setAdapter(SteamPropertyActivity.gammaUnitAdapter);
	     compressibilityUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Compressibility);
	     compressibilityUnitSpinner.setAdapter(SteamPropertyActivity.compressibilityUnitAdapter);
	     enthalpVaporUnitSpinner = (Spinner) localView.findViewById(R.id.unite_EnthalpVapor);
	     enthalpVaporUnitSpinner.setAdapter(SteamPropertyActivity.enthalpVaporUnitAdapter);
	     liqCpUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqCp);
	     liqCpUnitSpinner.setAdapter(SteamPropertyActivity.cpUnitAdapter);
	     vapCpUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapCp);
	     vapCpUnitSpinner.setAdapter(SteamPropertyActivity.cpUnitAdapter);
	     liqCvUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqCv);
	     liqCvUnitSpinner.setAdapter(SteamPropertyActivity.cvUnitAdapter);
	     vapCvUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapCv);
	     vapCvUnitSpinner.setAdapter(SteamPropertyActivity.cvUnitAdapter);
	     liqViscoUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqVisco);
	     liqViscoUnitSpinner.setAdapter(SteamPropertyActivity.viscoUnitAdapter);
	     vapViscoUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapVisco);
	     vapViscoUnitSpinner.setAdapter(SteamPropertyActivity.viscoUnitAdapter);
	     liqGammaUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqGamma);
	     liqGammaUnitSpinner.setAdapter(SteamPropertyActivity.gammaUnitAdapter);
	     vapGammaUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapGamma);
	     vapGammaUnitSpinner.setAdapter(SteamPropertyActivity.gammaUnitAdapter);
	     vapCompressibilityUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapCompressibility);
	     vapCompressibilityUnitSpinner.setAdapter(SteamPropertyActivity.compressibilityUnitAdapter);
	     volumeUnitSpinner = (Spinner) localView.findViewById(R.id.unite_Volume);
	     volumeUnitSpinner.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
	     liqVolumeUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqVolume);
	     liqVolumeUnitSpinner.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
	     vapVolumeUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapVolume);
	     vapVolumeUnitSpinner.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
	     intEnergyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_IntEnergy);
	     intEnergyUnitSpinner.setAdapter(SteamPropertyActivity.intEnergyUnitAdapter);
	     liqIntEnergyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_LiqIntEnergy);
	     liqIntEnergyUnitSpinner.setAdapter(SteamPropertyActivity.intEnergyUnitAdapter);
	     vapIntEnergyUnitSpinner = (Spinner) localView.findViewById(R.id.unite_VapIntEnergy);
	     vapIntEnergyUnitSpinner.setAdapter(SteamPropertyActivity.intEnergyUnitAdapter);
	     
	     saturatedCheckBox = (CheckBox) localView.findViewById(R.id.saturated);
	     
	     imageEnter1 = (ImageView) localView.findViewById(R.id.imageEnter1);
		 imageEnter2 = (ImageView) localView.findViewById(R.id.imageEnter2);
		 enter2Row = (TableRow) localView.findViewById(R.id.ligneEnter2);
		 trait2Line = localView.findViewById(R.id.ligneTrait2);
		 liqCompoText =  (TextView) localView.findViewById(R.id.texteLiqCompo);
		 liqCompoTable = (TableLayout) localView.findViewById(R.id.tableLiqCompo);
		 trait3Line = localView.findViewById(R.id.ligneTrait3);
		 vapCompoText =  (TextView) localView.findViewById(R.id.texteVapCompo);
		 vapCompoTable = (TableLayout) localView.findViewById(R.id.tableVapCompo);
		 enthalpyRow = (TableRow) localView.findViewById(R.id.ligneEnthalpy);
		 entropyRow = (TableRow) localView.findViewById(R.id.ligneEntropy);
		 qualityRow = (TableRow) localView.findViewById(R.id.ligneQuality);
		 volumeRow = (TableRow) localView.findViewById(R.id.ligneVolume);
		 intEnergyRow = (TableRow) localView.findViewById(R.id.ligneIntEnergy);
		 cpRow = (TableRow) localView.findViewById(R.id.ligneCp);
		 cvRow = (TableRow) localView.findViewById(R.id.ligneCv);
		 viscoRow = (TableRow) localView.findViewById(R.id.ligneVisco);
		 gammaRow = (TableRow) localView.findViewById(R.id.ligneGamma);
		 compressibilityRow = (TableRow) localView.findViewById(R.id.ligneCompressibility);
		 enthalpVaporRow = (TableRow) localView.findViewById(R.id.ligneEnthalpVapor);
		 
		 state2Row = (TableRow) localView.findViewById(R.id.ligneState2);
		 state2Text =  (TextView) localView.findViewById(R.id.texteState2);
		 state2Value =  (TextView) localView.findViewById(R.id.valeurState2);
		 state2UnitSpinner = (Spinner) localView.findViewById(R.id.unite_State2);
		 // The temperature-difference row reuses the temperature unit list, so outState2Unit must
		 // be one of those names.
		 state2UnitSpinner.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
		
		 // Both icons start hidden. They only appear once showErrorIcons reports a status from a
		 // calculation.
		 imageEnter1.setVisibility(View.INVISIBLE);
		 imageEnter2.setVisibility(View.INVISIBLE);
		
		 Log.v("init", "P = " + (double) preferences.getFloat("Pressure", 0.1f));

	     /////récupération des pair
		 
		 try {
			 // The float goes through Float.toString before it becomes a double, so the value
			 // stays the one that was typed. For example, 0.1f becomes 0.1 and not
			 // 0.10000000149011612. getFloat throws ClassCastException if the key holds another
			 // type, and the catch then stores 353.15.
			 SteamPropertyActivity.savedTemperature[0] = Double.parseDouble(Float.toString(preferences.getFloat("Temperature", 353.15f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedTemperature[0] = 353.15;
		}
		 try {
			 // The preference default is 0.1, but the fallback after an exception is 0.0. The two
			 // are different.
			 SteamPropertyActivity.savedPressure[0] = Double.parseDouble(Float.toString(preferences.getFloat("Pressure", 0.1f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedPressure[0] = 0.0;
		}
		 Log.v("init", "Pmast = " + SteamPropertyActivity.savedPressure[0]);
		 Log.v("init", "Pmast2 = " + Double.parseDouble(Float.toString(preferences.getFloat("Pressure", 0.1f))));
		 
		 try {
			 SteamPropertyActivity.savedEnthalpy[0] = Double.parseDouble(Float.toString(preferences.getFloat("Enthalpy", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedEnthalpy[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedLiqEnthalpy[0] = Double.parseDouble(Float.toString(preferences.getFloat("LiqEnthalpy", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedLiqEnthalpy[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapEnthalpy[0] = Double.parseDouble(Float.toString(preferences.getFloat("VapEnthalpy", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapEnthalpy[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedEntropy[0] = Double.parseDouble(Float.toString(preferences.getFloat("Entropy", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedEntropy[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedLiqEntropy[0] = Double.parseDouble(Float.toString(preferences.getFloat("LiqEntropy", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedLiqEntropy[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapEntropy[0] = Double.parseDouble(Float.toString(preferences.getFloat("VapEntropy", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapEntropy[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedCp[0] = Double.parseDouble(Float.toString(preferences.getFloat("Cp", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedCp[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedCv[0] = Double.parseDouble(Float.toString(preferences.getFloat("Cv", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedCv[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVisco[0] = Double.parseDouble(Float.toString(preferences.getFloat("Visco", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVisco[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedGamma[0] = Double.parseDouble(Float.toString(preferences.getFloat("Gamma", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedGamma[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedCompressibility[0] = Double.parseDouble(Float.toString(preferences.getFloat("Compressibility", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedCompressibility[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedEnthalpVapor[0] = Double.parseDouble(Float.toString(preferences.getFloat("EnthalpVapor", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedEnthalpVapor[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedLiqCp[0] = Double.parseDouble(Float.toString(preferences.getFloat("LiqCp", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedLiqCp[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapCp[0] = Double.parseDouble(Float.toString(preferences.getFloat("VapCp", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapCp[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedLiqCv[0] = Double.parseDouble(Float.toString(preferences.getFloat("LiqCv", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedLiqCv[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapCv[0] = Double.parseDouble(Float.toString(preferences.getFloat("VapCv", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapCv[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedLiqVisco[0] = Double.parseDouble(Float.toString(preferences.getFloat("LiqVisco", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedLiqVisco[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapVisco[0] = Double.parseDouble(Float.toString(preferences.getFloat("VapVisco", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapVisco[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedLiqGamma[0] = Double.parseDouble(Float.toString(preferences.getFloat("LiqGamma", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedLiqGamma[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapGamma[0] = Double.parseDouble(Float.toString(preferences.getFloat("VapGamma", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapGamma[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapCompressibility[0] = Double.parseDouble(Float.toString(preferences.getFloat("VapCompressibility", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapCompressibility[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVolume[0] = Double.parseDouble(Float.toString(preferences.getFloat("Volume", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVolume[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedLiqVolume[0] = Double.parseDouble(Float.toString(preferences.getFloat("VolumeLiq", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedLiqVolume[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedVapVolume[0] = Double.parseDouble(Float.toString(preferences.getFloat("VolumeVap", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedVapVolume[0] = 0.0;
		}
		 try {
			 SteamPropertyActivity.savedQuality[0] = Double.parseDouble(Float.toString(preferences.getFloat("Quality", 0f)));
		} catch (Exception e) {
			SteamPropertyActivity.savedQuality[0] = 0.0;
		}
		 try {
			 // The state text is stored as a string. A null default leaves the stored text null
			 // until a calculation writes a new one.
			 SteamPropertyActivity.savedState[0] = preferences.getString("State", null);
		} catch (Exception e) {
			SteamPropertyActivity.savedState[0] = null;
		}
		 
		// The working arrays start as copies of the restored values, so the input fields below can
		// show the last inputs before any new calculation.
		SteamPropertyActivity.temperature[0] = SteamPropertyActivity.savedTemperature[0];
		SteamPropertyActivity.pressure[0] = SteamPropertyActivity.savedPressure[0];
		SteamPropertyActivity.enthalpy[0] = SteamPropertyActivity.savedEnthalpy[0];
		SteamPropertyActivity.liqEnthalpy[0] = SteamPropertyActivity.savedLiqEnthalpy[0];
		SteamPropertyActivity.vapEnthalpy[0] = SteamPropertyActivity.savedVapEnthalpy[0];
		SteamPropertyActivity.entropy[0] = SteamPropertyActivity.savedEntropy[0];
		SteamPropertyActivity.liqEntropy[0] = SteamPropertyActivity.savedLiqEntropy[0];
		SteamPropertyActivity.vapEntropy[0] = SteamPropertyActivity.savedVapEntropy[0];
		SteamPropertyActivity.cp[0] = SteamPropertyActivity.savedCp[0];
		SteamPropertyActivity.cv[0] = SteamPropertyActivity.savedCv[0];
		SteamPropertyActivity.visco[0] = SteamPropertyActivity.savedVisco[0];
		SteamPropertyActivity.gamma[0] = SteamPropertyActivity.savedGamma[0];
		SteamPropertyActivity.compressibility[0] = SteamPropertyActivity.savedCompressibility[0];
		SteamPropertyActivity.enthalpVapor[0] = SteamPropertyActivity.savedEnthalpVapor[0];
		SteamPropertyActivity.liqCp[0] = SteamPropertyActivity.savedLiqCp[0];
		SteamPropertyActivity.vapCp[0] = SteamPropertyActivity.savedVapCp[0];
		SteamPropertyActivity.liqCv[0] = SteamPropertyActivity.savedLiqCv[0];
		SteamPropertyActivity.vapCv[0] = SteamPropertyActivity.savedVapCv[0];
		SteamPropertyActivity.liqVisco[0] = SteamPropertyActivity.savedLiqVisco[0];
		SteamPropertyActivity.vapVisco[0] = SteamPropertyActivity.savedVapVisco[0];
		SteamPropertyActivity.liqGamma[0] = SteamPropertyActivity.savedLiqGamma[0];
		SteamPropertyActivity.vapGamma[0] = SteamPropertyActivity.savedVapGamma[0];
		SteamPropertyActivity.vapCompressibility[0] = SteamPropertyActivity.savedVapCompressibility[0];
		SteamPropertyActivity.volume[0] = SteamPropertyActivity.savedVolume[0];
		SteamPropertyActivity.liqVolume[0] = SteamPropertyActivity.savedLiqVolume[0];
		SteamPropertyActivity.vapVolume[0] = SteamPropertyActivity.savedVapVolume[0];
		SteamPropertyActivity.quality[0] = SteamPropertyActivity.savedQuality[0];
		SteamPropertyActivity.state[0] =  SteamPropertyActivity.savedState[0];
		Log.v("init", "P0 = " + SteamPropertyActivity.pressure[0]);
		
		 try {
			 // The setting is stored as text. For example, "4" gives 4 and "2.7" is truncated to
			 // 2. Text that is not a number falls back to 4 through the catch.
			 SteamPropertyActivity.decimalPlaces = (int) Double.valueOf(preferences.getString("Nb_decimal_Pref", "4")).doubleValue();
		} catch (Exception e) {
			SteamPropertyActivity.decimalPlaces = 4;
		}
		// Each default must match an item in the matching unit adapter, or the later getPosition
		// call returns -1.
		outTemperatureUnit = preferences.getString("unite_Out_temperature", "°C");
		outPressureUnit = preferences.getString("unite_Out_pressure", "bar (a)");
		outEnthalpyUnit = preferences.getString("unite_Out_enthalpy", "kJ/kg");
		outLiqEnthalpyUnit = preferences.getString("unite_Out_enthalpyLiq", "kJ/kg");
		outVapEnthalpyUnit = preferences.getString("unite_Out_enthalpyVap", "kJ/kg");
		outEntropyUnit = preferences.getString("unite_Out_entropy", "kJ/kg/K");
		outLiqEntropyUnit = preferences.getString("unite_Out_entropyLiq", "kJ/kg/K");
		outVapEntropyUnit = preferences.getString("unite_Out_entropyVap", "kJ/kg/K");
		outQualityUnit = preferences.getString("unite_Out_quality", "%");
		outCpUnit = preferences.getString("unite_Out_Cp", "kJ/kg/K");
		outLiqCpUnit = preferences.getString("unite_Out_CpLiq", "kJ/kg/K");
		outVapCpUnit = preferences.getString("unite_Out_CpVap", "kJ/kg/K");
		outCvUnit = preferences.getString("unite_Out_Cv", "kJ/kg/K");
		outLiqCvUnit = preferences.getString("unite_Out_CvLiq", "kJ/kg/K");
		outVapCvUnit = preferences.getString("unite_Out_CvVap", "kJ/kg/K");
		outViscoUnit = preferences.getString("unite_Out_Visco", "cP");
		outLiqViscoUnit = preferences.getString("unite_Out_ViscoLiq", "cP");
		outVapViscoUnit = preferences.getString("unite_Out_ViscoVap", "-");
		outGammaUnit = preferences.getString("unite_Out_Gamma", "-");
		outLiqGammaUnit = preferences.getString("unite_Out_GammaLiq", "-");
		outVapGammaUnit = preferences.getString("unite_Out_GammaVap", "-");
		outCompressibilityUnit = preferences.getString("unite_Out_Compressibility", "-");
		outVapCompressibilityUnit = preferences.getString("unite_Out_CompressibilityVap", "-");
		outVolumeUnit = preferences.getString("unite_Out_volume", "m3/kg");
		outLiqVolumeUnit = preferences.getString("unite_Out_volumeLiq", "m3/kg");
		outVapVolumeUnit = preferences.getString("unite_Out_volumeVap", "m3/kg");
		outIntEnergyUnit = preferences.getString("unite_Out_IntEnergy", "kJ/kg");
		outLiqIntEnergyUnit = preferences.getString("unite_Out_IntEnergyLiq", "kJ/kg");
		outVapIntEnergyUnit = preferences.getString("unite_Out_IntEnergyVap", "kJ/kg");
		
		// These restored input units decide both how the last inputs are shown and which unit the
		// entry spinners select at start-up.
		inTemperatureUnit = preferences.getString("unite_In_temperature", "°C");
		inPressureUnit = preferences.getString("unite_In_pressure", "bar (a)");
		inEnthalpyUnit = preferences.getString("unite_In_enthalpy", "kJ/kg");
		inEntropyUnit = preferences.getString("unite_In_entropy", "kJ/kg/K");
		inQualityUnit = preferences.getString("unite_In_quality", "%");
		inVolumeUnit = preferences.getString("unite_In_volume", "m3/kg");
		
		outState2Unit = preferences.getString("unite_Out_State2", "°C");
		
		////récupération données checkbox et spinnerChoix
		saturated = preferences.getBoolean("sature", false);
		// Both positions default to 0. With saturation off this means pressure and temperature,
		// and with it on it means quality and pressure.
		entry1Type = preferences.getInt("type_In1", 0);
		entry2Type = preferences.getInt("type_In2", 0);
		
		
		// No listener is attached yet, so checking the box and setting the selections here runs
		// none of the handlers attached at the end of this method.
		saturatedCheckBox.setChecked(saturated);
		// These selections are made while the spinners still hold their layout adapters. They are
		// applied again after the adapters are swapped below, because replacing an adapter can
		// reset the selection.
		spinnerEntry1.setSelection(entry1Type, true);
		spinnerEntry2.setSelection(entry2Type, true);
		
		/////réaffectaion enter1/enter2
		
		if (!saturated)
		{
			// Non-saturated mode. First the first field is filled from the matching stored
			// quantity in its last input unit, then the second spinner gets the second-input list
			// for that first input, then the second field is filled the same way.
			spinnerEntry1.setAdapter(entry1Adapter);
			switch (entry1Type)
			{
			case 0:
				// The 12 passed to ConversionMath.format here is used only to restore the field.
				// calculate rewrites the field using SteamPropertyActivity.decimalPlaces.
				enter1Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), 12), true);
				unitSpinnerEntry1.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
				spinnerEntry2.setVisibility( View.VISIBLE ); 
			       enter2Row.setVisibility( View.VISIBLE ); 
				spinnerEntry2.setAdapter(entry2PAdapter);
				selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
				unitSpinnerEntry1.setSelection(selectedIndex, true);
				// The second-input kinds after pressure, in the order calculate expects them: 0
				// temperature, 1 enthalpy, 2 entropy, 3 volume.
				switch (entry2Type)
				{
				case 0:
					enter2Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], inTemperatureUnit), 12), true);
					unitSpinnerEntry2.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
					selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
					unitSpinnerEntry2.setSelection(selectedIndex, true);
					break;
				case 1:
					enter2Edit.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[0], inEnthalpyUnit), 12), true);
					unitSpinnerEntry2.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
					selectedIndex = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(inEnthalpyUnit);
					unitSpinnerEntry2.setSelection(selectedIndex, true);
					break;
				case 2:
					enter2Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], inEntropyUnit), 12), true);
					unitSpinnerEntry2.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
					selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(inEntropyUnit);
					unitSpinnerEntry2.setSelection(selectedIndex, true);
					break;
				case 3:
					enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], inVolumeUnit), 12), true);
					unitSpinnerEntry2.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
					selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(inVolumeUnit);
					unitSpinnerEntry2.setSelection(selectedIndex, true);
					break;
				default:
					break;
				}
				break;
			case 1:
				// With temperature first, the second input can be 0 volume or 1 entropy, which
				// matches solveTV and solveTS in calculate.
				enter1Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], inTemperatureUnit), 12), true);
				unitSpinnerEntry1.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
				selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
				unitSpinnerEntry1.setSelection(selectedIndex, true);
				spinnerEntry2.setVisibility( View.VISIBLE ); 
				spinnerEntry2.setAdapter(entry2TAdapter);
				switch (entry2Type)
				{
				case 0:
					enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], inVolumeUnit), 12), true);
					unitSpinnerEntry2.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
					selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(inVolumeUnit);
					unitSpinnerEntry2.setSelection(selectedIndex, true);
					break;
				case 1:
					enter2Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], inEntropyUnit), 12), true);
					unitSpinnerEntry2.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
					selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(inEntropyUnit);
					unitSpinnerEntry2.setSelection(selectedIndex, true);
					break;
				default:
					break;
				}
				break;
			case 2:
				// With entropy first, the only second input is enthalpy at position 0, which
				// matches solveSH in calculate.
				enter1Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], inEntropyUnit), 12), true);
				unitSpinnerEntry1.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
				selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(inEntropyUnit);
				unitSpinnerEntry1.setSelection(selectedIndex, true);
				spinnerEntry2.setVisibility( View.VISIBLE );
				spinnerEntry2.setAdapter(entry2SAdapter);
				switch (entry2Type)
				{
				case 0:
					enter2Edit.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[0], inEnthalpyUnit), 12), true);
					unitSpinnerEntry2.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
					selectedIndex = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(inEnthalpyUnit);
					unitSpinnerEntry2.setSelection(selectedIndex, true);
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		
		else
		{
		// Saturated mode. Position 0 pairs quality with a second property. Positions 1 and 2 take
		// a single temperature or pressure and hide the second row.
		spinnerEntry1.setAdapter(entry1SatAdapter);
		switch (entry1Type)
		{
		case 0:
			// The first field shows the quality in its last input unit, and the unit spinner gets
			// the quality list. Unlike the other branches, no stored quality unit is selected
			// here.
			enter1Edit.setText(ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[0], inQualityUnit), 12), false);
			unitSpinnerEntry1.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
			spinnerEntry2.setVisibility( View.VISIBLE ); 
		       enter2Row.setVisibility( View.VISIBLE );
			spinnerEntry2.setAdapter(entry2SatAdapter);
			switch (entry2Type)
			{
			case 0:
				// The saturated second-input kinds are 0 pressure, 1 temperature and 2 volume.
				// These match solvePX, solveTX and solveVX in calculate.
				enter2Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), 12), false);
				unitSpinnerEntry2.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
				selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
				unitSpinnerEntry2.setSelection(selectedIndex, true);
				break;
			case 1:
				enter2Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], inTemperatureUnit), 12), false);
				unitSpinnerEntry2.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
				selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
				unitSpinnerEntry2.setSelection(selectedIndex, true);
				break;
			case 2:
				enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], inVolumeUnit), 12), false);
				unitSpinnerEntry2.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
				selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(inVolumeUnit);
				unitSpinnerEntry2.setSelection(selectedIndex, true);
				break;
			default:
				break;
			}
			break;
		case 1:
			// Temperature-only mode hides the second row. The hidden field is still filled with
			// the pressure, so it is never left empty.
			enter1Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], inTemperatureUnit), 12), true);
			unitSpinnerEntry1.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
			selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
			unitSpinnerEntry1.setSelection(selectedIndex, true);
			spinnerEntry2.setVisibility( View.GONE ); 
		       enter2Row.setVisibility( View.GONE );
			enter2Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), 12), false);
			unitSpinnerEntry2.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
			selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
			unitSpinnerEntry2.setSelection(selectedIndex, true);
			break;
		case 2:
			// Pressure-only mode also hides the second row and puts the pressure in both fields.
			// calculate reads the hidden second field even in this mode.
			enter1Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), 12), true);
			unitSpinnerEntry1.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
			selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
			unitSpinnerEntry1.setSelection(selectedIndex, true);
			spinnerEntry2.setVisibility( View.GONE ); 
			enter2Row.setVisibility( View.GONE );
			enter2Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), 12), false);
			unitSpinnerEntry2.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
			selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
			unitSpinnerEntry2.setSelection(selectedIndex, true);
			break;
		default:
			break;
		}
		}
		// The selections are applied again now that each spinner holds the adapter for the
		// restored mode.
		spinnerEntry1.setSelection(entry1Type, true);
		spinnerEntry2.setSelection(entry2Type, true);
		
		/////réaffectaiton spinnerUnit
		
		selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(outTemperatureUnit);
		// Each output unit spinner selects its stored unit. If a name is not found, getPosition
		// returns -1.
		temperatureUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(outPressureUnit);
		pressureUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(outEnthalpyUnit);
		enthalpyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(outLiqEnthalpyUnit);
		liqEnthalpyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(outVapEnthalpyUnit);
		vapEnthalpyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(outEntropyUnit);
		entropyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(outLiqEntropyUnit);
		liqEntropyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(outVapEntropyUnit);
		vapEntropyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.qualityUnitAdapter.getPosition(outQualityUnit);
		qualityUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.cpUnitAdapter.getPosition(outCpUnit);
		cpUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.cpUnitAdapter.getPosition(outLiqCpUnit);
		liqCpUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.cpUnitAdapter.getPosition(outVapCpUnit);
		vapCpUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.cvUnitAdapter.getPosition(outCvUnit);
		cvUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.cvUnitAdapter.getPosition(outLiqCvUnit);
		liqCvUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.cvUnitAdapter.getPosition(outVapCvUnit);
		vapCvUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.viscoUnitAdapter.getPosition(outViscoUnit);
		viscoUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.viscoUnitAdapter.getPosition(outLiqViscoUnit);
		liqViscoUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.viscoUnitAdapter.getPosition(outVapViscoUnit);
		vapViscoUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.gammaUnitAdapter.getPosition(outGammaUnit);
		gammaUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.gammaUnitAdapter.getPosition(outLiqGammaUnit);
		liqGammaUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.gammaUnitAdapter.getPosition(outVapGammaUnit);
		vapGammaUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.compressibilityUnitAdapter.getPosition(outCompressibilityUnit);
		compressibilityUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.compressibilityUnitAdapter.getPosition(outVapCompressibilityUnit);
		vapCompressibilityUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(outVolumeUnit);
		volumeUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(outLiqVolumeUnit);
		liqVolumeUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(outVapVolumeUnit);
		vapVolumeUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.intEnergyUnitAdapter.getPosition(outIntEnergyUnit);
		intEnergyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.intEnergyUnitAdapter.getPosition(outLiqIntEnergyUnit);
		liqIntEnergyUnitSpinner.setSelection(selectedIndex, true);
		selectedIndex = SteamPropertyActivity.intEnergyUnitAdapter.getPosition(outVapIntEnergyUnit);
		vapIntEnergyUnitSpinner.setSelection(selectedIndex, true);
		
		selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(outState2Unit);
		state2UnitSpinner.setSelection(selectedIndex, true);
		
		// Records the units left showing in the two entry spinners after all the selection changes
		// above.
		selectedUnit1 = unitSpinnerEntry1.getSelectedItem().toString();
		selectedUnit2 = unitSpinnerEntry2.getSelectedItem().toString();
		
		// These positions are used below only to choose the titles of the two inputs.
		int selectedEntry1 = spinnerEntry1.getSelectedItemPosition();
		int selectedEntry2 = spinnerEntry2.getSelectedItemPosition();
		
		// The placeholder title list holds a single entry, so index 0 still works when no case
		// below replaces it.
		String title2[] = {" "};
		if (!saturatedCheckBox.isChecked()) 
		{
			titleEnter1.setText(getResources().getStringArray(R.array.choix_entree1)[selectedEntry1]);
			switch (selectedEntry1)
			{
			case 0 :
				title2 = getResources().getStringArray(R.array.choix_entree2P);
				break;
			case 1:
				title2 = getResources().getStringArray(R.array.choix_entree2T);
				break;
			case 2:
				title2 = getResources().getStringArray(R.array.choix_entree2S);
				break;
			}
		}
			
		
		// In saturated mode, positions 1 and 2 get their titles from the temperature and pressure
		// labels. Only position 0 uses this list.
		String title1Sat[] = getResources().getStringArray(R.array.choix_entree1_Sat);
		
		if (saturatedCheckBox.isChecked())
		switch (selectedEntry1)
		{
		case 0 :
			title2 = getResources().getStringArray(R.array.choix_entree2_Sat);
			break;
		// The second row is hidden in temperature-only and pressure-only modes, so the title index
		// is forced to 0 and stays inside title2.
		case 1:
			title2 = getResources().getStringArray(R.array.choix_entree2_Sat);
			selectedEntry2 = 0;
			break;
		case 2:
			title2 = getResources().getStringArray(R.array.choix_entree2_Sat);
			selectedEntry2 = 0;
			break;
		}
		
		// A first title is set only here and only in saturated mode. The non-saturated title was
		// already set from choix_entree1.
		if (saturatedCheckBox.isChecked() && selectedEntry1 == 1)
     		{titleEnter1.setText(temperatureLabel);}
     	else if (saturatedCheckBox.isChecked() && selectedEntry1 == 2)
     		{titleEnter1.setText(pressureLabel);}
		else if (saturatedCheckBox.isChecked()) {titleEnter1.setText(title1Sat[selectedEntry1]);};
		
		// For example, with saturation off, first position 0 and second position 3, this shows
		// entry 3 of choix_entree2P, the position calculate treats as volume.
		titleEnter2.setText(title2[selectedEntry2]);
		
		// Any exception from this first calculation is discarded, so the screen still opens with
		// whatever calculate managed to write.
		try {
			this.calculate(false);
		} catch (Exception e) {
		}

	    // The listeners are attached only after the restore and the first calculation. The
	    // programmatic setSelection, setChecked and setText calls above therefore ran while these
	    // handlers were not attached.
	    spinnerEntry1.setOnItemSelectedListener(spinnerEntry1ItemListener);
	    spinnerEntry2.setOnItemSelectedListener(spinnerEntry2ItemListener);
	    calculateButton.setOnClickListener(calculateClickListener);
	    copyButton.setOnClickListener(copyClickListener);
	    saturatedCheckBox.setOnCheckedChangeListener(saturatedCheckedListener);
	    unitSpinnerEntry1.setOnItemSelectedListener(unit1ItemListener);
	    unitSpinnerEntry2.setOnItemSelectedListener(unit2ItemListener);
	    imageEnter1.setOnClickListener(image1ClickListener);
	    imageEnter2.setOnClickListener(image2ClickListener);	
	    
	    // A separate listener object handles taps on each result value. Each was built with this
	    // fragment, so it can reach the shared state.
	    temperatureValue.setOnClickListener(temperatureClickListener);
	    pressureValue.setOnClickListener(pressureClickListener);
	    enthalpyValue.setOnClickListener(enthalpyClickListener);
	    liqEnthalpyValue.setOnClickListener(liqEnthalpyClickListener);
	    vapEnthalpyValue.setOnClickListener(vapEnthalpyClickListener);
	    entropyValue.setOnClickListener(entropyClickListener);
	    liqEntropyValue.setOnClickListener(liqEntropyClickListener);
	    vapEntropyValue.setOnClickListener(vapEntropyClickListener);
	    qualityValue.setOnClickListener(qualityClickListener);
	    cpValue.setOnClickListener(cpClickListener);
	    cvValue.setOnClickListener(cvClickListener);
	    viscoValue.setOnClickListener(viscoClickListener);
	    gammaValue.setOnClickListener(gammaClickListener);
	    compressibilityValue.setOnClickListener(compressibilityClickListener);
	    enthalpVaporValue.setOnClickListener(enthalpVaporClickListener);
	    liqCpValue.setOnClickListener(liqCpClickListener);
	    vapCpValue.setOnClickListener(vapCpClickListener);
	    liqCvValue.setOnClickListener(liqCvClickListener);
	    vapCvValue.setOnClickListener(vapCvClickListener);
	    liqViscoValue.setOnClickListener(liqViscoClickListener);
	    vapViscoValue.setOnClickListener(vapViscoClickListener);
	    liqGammaValue.setOnClickListener(liqGammaClickListener);
	    vapGammaValue.setOnClickListener(vapGammaClickListener);
	    vapCompressibilityValue.setOnClickListener(vapCompressibilityClickListener);
	    volumeValue.setOnClickListener(volumeClickListener);
	    liqVolumeValue.setOnClickListener(liqVolumeClickListener);
	    vapVolumeValue.setOnClickListener(vapVolumeClickListener);
	    intEnergyValue.setOnClickListener(intEnergyClickListener);
	    liqIntEnergyValue.setOnClickListener(liqIntEnergyClickListener);
	    vapIntEnergyValue.setOnClickListener(vapIntEnergyClickListener);
	    state2Value.setOnClickListener(state2ClickListener);
	    
	    // All thirty-one output unit spinners share one ReloadSelectedListener.
	    temperatureUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    pressureUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    enthalpyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqEnthalpyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapEnthalpyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    entropyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqEntropyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapEntropyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    qualityUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    cpUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    cvUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    viscoUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    gammaUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    compressibilityUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    enthalpVaporUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqCpUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapCpUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqCvUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapCvUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqViscoUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapViscoUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqGammaUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapGammaUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapCompressibilityUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    volumeUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqVolumeUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapVolumeUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    intEnergyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    liqIntEnergyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    vapIntEnergyUnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    
	    state2UnitSpinner.setOnItemSelectedListener(unitSpinnerItemListener);
	    

	    return localView;
	}
	
	
	
	 /**
	  * These fields are set when the fragment object is created, before onCreateView runs, so none
	  * is null when it is attached above. Each one is given this fragment.
	  */
	 private AdapterView.OnItemSelectedListener spinnerEntry1ItemListener = new FirstSpinnerSelectedListener(this);
	 private AdapterView.OnItemSelectedListener spinnerEntry2ItemListener = new SecondSpinnerSelectedListener(this);
	 private View.OnClickListener calculateClickListener =
			 new RefreshClickListener(this);
	 private View.OnClickListener copyClickListener =
			 new CopyClickListener(this);
	 private CompoundButton.OnCheckedChangeListener saturatedCheckedListener =
			 new CheckedChangeListener(this);
	 private AdapterView.OnItemSelectedListener unit1ItemListener =
			 new UnitOneSelectedListener(this);
	 private AdapterView.OnItemSelectedListener unit2ItemListener =
			 new UnitTwoSelectedListener(this);
	 private AdapterView.OnItemSelectedListener unitSpinnerItemListener =
			 new ReloadSelectedListener(this);
	 private View.OnClickListener image1ClickListener =
			 new ImageEnterClickListener(this);
	 private View.OnClickListener image2ClickListener =
			 new ConvertClickListener(this);
	 
	 /**
	  * Each result value view has its own listener instance of a separate class. The order of
	  * these fields follows the attachment list in onCreateView.
	  */
	 private View.OnClickListener temperatureClickListener =
			 new ShowFirstStoredValueListener(this);
	 private View.OnClickListener pressureClickListener =
			 new ShowPressureStoredValueListener(this);
	 private View.OnClickListener enthalpyClickListener =
			 new FirstResultToastListener(this);
	 private View.OnClickListener liqEnthalpyClickListener =
			 new TwelfthResultToastListener(this);
	 private View.OnClickListener vapEnthalpyClickListener =
			 new ShowValueClickListener(this);
	 private View.OnClickListener entropyClickListener =
			 new ShowHeightClickListener(this);
	 private View.OnClickListener liqEntropyClickListener =
			 new ShowHeightAltClickListener(this);
	 private View.OnClickListener vapEntropyClickListener =
			 new ShowHeightThirdClickListener(this);
	 private View.OnClickListener qualityClickListener =
			 new ShowIndexClickListener(this);
	 private View.OnClickListener cpClickListener =
			 new ShowMassClickListener(this);
	 private View.OnClickListener cvClickListener =
			 new ShowLengthClickListener(this);
	 private View.OnClickListener viscoClickListener =
			 new SecondResultToastListener(this);
	 private View.OnClickListener gammaClickListener =
			 new ThirdResultToastListener(this);
	 private View.OnClickListener compressibilityClickListener =
			 new FourthResultToastListener(this);
	 private View.OnClickListener enthalpVaporClickListener =
			 new FifthResultToastListener(this);
	 private View.OnClickListener liqCpClickListener =
			 new SixthResultToastListener(this);
	 private View.OnClickListener vapCpClickListener =
			 new SeventhResultToastListener(this);
	 private View.OnClickListener liqCvClickListener =
			 new EighthResultToastListener(this);
	 private View.OnClickListener vapCvClickListener =
			 new NinthResultToastListener(this);
	 private View.OnClickListener liqViscoClickListener =
			 new TenthResultToastListener(this);
	 private View.OnClickListener vapViscoClickListener =
			 new EleventhResultToastListener(this);
	 private View.OnClickListener liqGammaClickListener =
			 new ThirteenthResultToastListener(this);
	 private View.OnClickListener vapGammaClickListener =
			 new FourteenthResultToastListener(this);
	 private View.OnClickListener vapCompressibilityClickListener =
			 new FifteenthResultToastListener(this);
	 private View.OnClickListener volumeClickListener =
			 new SixteenthResultToastListener(this);
	 private View.OnClickListener liqVolumeClickListener =
			 new SeventeenthResultToastListener(this);
	 private View.OnClickListener vapVolumeClickListener =
			 new EighteenthResultToastListener(this);
	 private View.OnClickListener intEnergyClickListener =
			 new NineteenthResultToastListener(this);
	 private View.OnClickListener liqIntEnergyClickListener =
			 new TwentiethResultToastListener(this);
	 private View.OnClickListener vapIntEnergyClickListener =
			 new TwentyFirstResultToastListener(this);
	 
	 private View.OnClickListener state2ClickListener =
			 new ShowDiffClickListener(this);
	 
	 /**
	  * Parses the two inputs, converts them to internal units, checks them with a solve* call,
	  * fills the shared arrays from the matching stateFrom* call, and shows every result in its
	  * chosen output unit. The new inputs, results and choices are queued in a SharedPreferences
	  * editor and committed at the end. A solver status other than 0 stops the run early. Nothing
	  * further is written, and the editor is never committed, so the queued unit changes are lost.
	  */
	 final void calculate(boolean doRefreshAct)
	  {
		  
		  Log.v("Calculate", "Prop");
		    // When doRefreshAct is true, getActivity() has to return a Refreshable, or the cast throws
		    // ClassCastException before any field is touched.
		    if (doRefreshAct) {
		      ((Refreshable) getActivity()).refresh();
		    }
		    
		    Log.v("calculate", "01");
		    
		    // Every result view is cleared before anything is checked. A run that stops early
		    // therefore leaves blank results next to the warning icons.
		    temperatureValue.setText("");
		    pressureValue.setText("");
		    enthalpyValue.setText("");
		    entropyValue.setText("");
		    qualityValue.setText("");
		    cpValue.setText("");
		    cvValue.setText("");
		    viscoValue.setText("");
		    gammaValue.setText("");
		    compressibilityValue.setText("");
		    enthalpVaporValue.setText("");
		    vapEnthalpyValue.setText("");
		    liqEnthalpyValue.setText("");
		    vapEntropyValue.setText("");
		    liqEntropyValue.setText("");
		    vapCpValue.setText("");
		    liqCpValue.setText("");
		    vapCvValue.setText("");
		    liqCvValue.setText("");
		    vapViscoValue.setText("");
		    liqViscoValue.setText("");
		    vapGammaValue.setText("");
		    liqGammaValue.setText("");
		    vapCompressibilityValue.setText("");
		    vapVolumeValue.setText("");
		    liqVolumeValue.setText("");
		    volumeValue.setText("");
		    vapIntEnergyValue.setText("");
		    liqIntEnergyValue.setText("");
		    intEnergyValue.setText("");
		    
		    // Icons from the previous run are hidden first, so only this run's status can show
		    // them.
		    imageEnter1.setVisibility(View.INVISIBLE);
		    imageEnter2.setVisibility(View.INVISIBLE);
		    
		    // Double.valueOf throws NumberFormatException on empty or non-numeric text. For the
		    // first field, the outer catch turns that into status -1, the red icon on input 1.
		    try {
		    	double value1 = Double.valueOf(enter1Edit.getText().toString());
		    	try {
		    		// Every exception thrown after this point is reported as status -10, the red
		    		// icon on input 2. That includes a bad second field and any failure in the
		    		// conversion, solver or view code below.
		    		double value2 = Double.valueOf(enter2Edit.getText().toString());
		    
		    // preferences
		    
			SharedPreferences preferences =   
				      PreferenceManager.getDefaultSharedPreferences(SteamPropertyActivity.activity);
			// The edits queued here are written only by the commit calls further down. They are
			// not reached when a check fails.
			SharedPreferences.Editor edit = preferences.edit();

			int pos1 =  spinnerEntry1.getSelectedItemPosition();
			int pos2 = spinnerEntry2.getSelectedItemPosition();
			
			Log.v("Calculte_prop", "pos1 = " + pos1);
			Log.v("Calculte_prop", "pos2 = " + pos2);

		    Log.v("Calculte_prop", "value1 = " + value1);
		    Log.v("Calculte_prop", "value2 = " + value2);
		    
		    // The unit names are taken from the selected spinner items. Each ConversionMath
		    // *FromUnit call receives them unchanged.
		    String unit1 = unitSpinnerEntry1.getSelectedItem().toString();
		    String unit2 = unitSpinnerEntry2.getSelectedItem().toString();
		    
		    // This placeholder is replaced by the array from the stateFrom* call in each branch
		    // that is handled.
		    double[] values = new double[]{0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
		    
		    // Output units are read again from the spinners on every run, so a unit change that
		    // has not yet been passed on elsewhere is still honoured.
		    outTemperatureUnit = temperatureUnitSpinner.getSelectedItem().toString();
			outPressureUnit = pressureUnitSpinner.getSelectedItem().toString();
			outEnthalpyUnit = enthalpyUnitSpinner.getSelectedItem().toString();
			outLiqEnthalpyUnit = liqEnthalpyUnitSpinner.getSelectedItem().toString();
			outVapEnthalpyUnit = vapEnthalpyUnitSpinner.getSelectedItem().toString();
			outEntropyUnit = entropyUnitSpinner.getSelectedItem().toString();
			outLiqEntropyUnit = liqEntropyUnitSpinner.getSelectedItem().toString();
			outVapEntropyUnit = vapEntropyUnitSpinner.getSelectedItem().toString();
			outQualityUnit = qualityUnitSpinner.getSelectedItem().toString();
			outCpUnit = cpUnitSpinner.getSelectedItem().toString();
			outCvUnit = cvUnitSpinner.getSelectedItem().toString();
			outViscoUnit = viscoUnitSpinner.getSelectedItem().toString();
			outGammaUnit = gammaUnitSpinner.getSelectedItem().toString();
			outCompressibilityUnit = compressibilityUnitSpinner.getSelectedItem().toString();
			outEnthalpVaporUnit = enthalpVaporUnitSpinner.getSelectedItem().toString();
			outLiqCpUnit = liqCpUnitSpinner.getSelectedItem().toString();
			outVapCpUnit = vapCpUnitSpinner.getSelectedItem().toString();
			outLiqCvUnit = liqCvUnitSpinner.getSelectedItem().toString();
			outVapCvUnit = vapCvUnitSpinner.getSelectedItem().toString();
			outLiqViscoUnit = liqViscoUnitSpinner.getSelectedItem().toString();
			outVapViscoUnit = vapViscoUnitSpinner.getSelectedItem().toString();
			outLiqGammaUnit = liqGammaUnitSpinner.getSelectedItem().toString();
			outVapGammaUnit = vapGammaUnitSpinner.getSelectedItem().toString();
			outVapCompressibilityUnit =  vapCompressibilityUnitSpinner.getSelectedItem().toString();
			outVolumeUnit = volumeUnitSpinner.getSelectedItem().toString();
			outLiqVolumeUnit = liqVolumeUnitSpinner.getSelectedItem().toString();
			outVapVolumeUnit = vapVolumeUnitSpinner.getSelectedItem().toString();
			outIntEnergyUnit = intEnergyUnitSpinner.getSelectedItem().toString();
			outLiqIntEnergyUnit = liqIntEnergyUnitSpinner.getSelectedItem().toString();
			outVapIntEnergyUnit = vapIntEnergyUnitSpinner.getSelectedItem().toString();
			
			outState2Unit = state2UnitSpinner.getSelectedItem().toString();

		    // Non-saturated mode. pos1 picks the first quantity (0 pressure, 1 temperature, 2
		    // entropy) and pos2 picks the second from the list that belongs to it.
		    if (saturatedCheckBox.isChecked() == false)
		    {
		      switch (pos1)
		      {
		       
		      case 0:
		    	  
		    	  // The pressure is converted from the unit the user picked into the internal unit
		    	  // that ConversionMath works in.
		    	  SteamPropertyActivity.pressure[0] = ConversionMath.pressureFromUnit(value1, unit1);
		          inPressureUnit = unit1;
		          
		          // The first input unit is queued before the pair is checked. This takes effect
		          // only if the run gets as far as the final commit.
		          edit.putString("unite_In_pressure", inPressureUnit);
		          
		          // The field is written back from the converted value, using decimalPlaces, so
		          // the user sees the value as it was read.
		          enter1Edit.setValue(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), SteamPropertyActivity.decimalPlaces));
		          
				switch (pos2)
				{
				
				case 0:
					// Pressure and temperature. The input unit is kept only if solvePT returns
					// status 0, which is element 0 of its result cast to int.
					SteamPropertyActivity.temperature[0] = ConversionMath.temperatureFromUnit(value2, unit2);
					
					// calcul validité entrées
					
					int status = (int) ConversionMath.solvePT(SteamPropertyActivity.pressure[0], SteamPropertyActivity.temperature[0])[0];
					// showErrorIcons has a branch only for -1, -10, -11 and -100. Any other
					// status, including 0, leaves the icons hidden.
					showErrorIcons(status);
					// Returning here leaves the cleared results on screen and the editor
					// uncommitted.
					if (status != 0) {return;}
					inTemperatureUnit = unit2;

					  edit.putString("unite_In_temperature", inTemperatureUnit);
					  
			          enter2Edit.setValue(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], inTemperatureUnit), SteamPropertyActivity.decimalPlaces));
			              					
					// Only the pressure–temperature pair uses stateFromPT. The other branches each
					// call their own stateFrom* in the same order of pressure first, then the
					// second property.
					values = ConversionMath.stateFromPT(SteamPropertyActivity.pressure[0], SteamPropertyActivity.temperature[0]);
					break;
				
				case 1:
					// Pressure and enthalpy follow the same steps: convert, solve, mark, then
					// rewrite the field and keep the unit only on status 0.
					SteamPropertyActivity.enthalpy[0] = ConversionMath.enthalpyFromUnit(value2, unit2);
					status = (int) ConversionMath.solvePH(SteamPropertyActivity.pressure[0], SteamPropertyActivity.enthalpy[0])[0];
					showErrorIcons(status);
					if (status != 0) {return;}
					inEnthalpyUnit = unit2;
					
					  enter2Edit.setValue(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[0], inEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
					  edit.putString("unite_In_enthalpy", inEnthalpyUnit);
					  
					values = ConversionMath.stateFromPH(SteamPropertyActivity.pressure[0], SteamPropertyActivity.enthalpy[0]);
					break;
					
				case 2:
					SteamPropertyActivity.entropy[0] = ConversionMath.entropyFromUnit(value2, unit2);
					status = (int) ConversionMath.solvePS(SteamPropertyActivity.pressure[0], SteamPropertyActivity.entropy[0])[0];
					showErrorIcons(status);
					if (status != 0) {return;}
					inEntropyUnit = unit2;

					  enter2Edit.setValue(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], inEntropyUnit), SteamPropertyActivity.decimalPlaces));
					  edit.putString("unite_In_entropy", inEntropyUnit);
					  
					values = ConversionMath.stateFromPS(SteamPropertyActivity.pressure[0], SteamPropertyActivity.entropy[0]);
					break;
					
				case 3:
					// Pressure and specific volume. The volume is kept in the shared array before
					// the check, even if the check fails.
					SteamPropertyActivity.volume[0] = ConversionMath.volumeFromUnit(value2, unit2);
					
					status = (int) ConversionMath.solvePV(SteamPropertyActivity.pressure[0], SteamPropertyActivity.volume[0])[0];
					showErrorIcons(status);
					if (status != 0) {return;}
					inVolumeUnit = unit2;

					  enter2Edit.setValue(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], inVolumeUnit), SteamPropertyActivity.decimalPlaces));
					  edit.putString("unite_In_volume", inVolumeUnit);
					
					values = ConversionMath.stateFromPV(SteamPropertyActivity.pressure[0], SteamPropertyActivity.volume[0]);
					break;
				
				default:
					break;
				}
				break;
		      
		      case 1:
		    	  // Temperature first. Its unit is queued before the second value is checked, as
		    	  // in the pressure branch.
		    	  SteamPropertyActivity.temperature[0] = ConversionMath.temperatureFromUnit(value1, unit1);
		          inTemperatureUnit = unit1;
		          
		          edit.putString("unite_In_temperature", inTemperatureUnit);
		          
		          enter1Edit.setValue(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0],
		                  inTemperatureUnit), SteamPropertyActivity.decimalPlaces));
				switch (pos2)
				{
				case 0:
					SteamPropertyActivity.volume[0] = ConversionMath.volumeFromUnit(value2, unit2);
					
					int status = (int) ConversionMath.solveTV(SteamPropertyActivity.temperature[0], SteamPropertyActivity.volume[0])[0];
					showErrorIcons(status);
					if (status != 0) {return;}
					inVolumeUnit = unit2;

					  enter2Edit.setValue(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], inVolumeUnit), SteamPropertyActivity.decimalPlaces));
					  edit.putString("unite_In_volume", inVolumeUnit);
					    
						values = ConversionMath.stateFromTV(SteamPropertyActivity.temperature[0], SteamPropertyActivity.volume[0]);
					
					break;
					
				case 1:
					SteamPropertyActivity.entropy[0] = ConversionMath.entropyFromUnit(value2, unit2);
					
					status = (int) ConversionMath.solveTS(SteamPropertyActivity.temperature[0], SteamPropertyActivity.entropy[0])[0];
					showErrorIcons(status);
					if (status != 0) {return;}
					inEntropyUnit = unit2;

					  enter2Edit.setValue(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], inEntropyUnit), SteamPropertyActivity.decimalPlaces));
					  edit.putString("unite_In_entropy", inEntropyUnit);
					  
					values = ConversionMath.stateFromTS(SteamPropertyActivity.temperature[0], SteamPropertyActivity.entropy[0]);
					break;

				default:
					break;
				}
				break;
		    	  
		      case 2:
		    	  // Entropy first, with enthalpy as the only second input handled.
		    	  SteamPropertyActivity.entropy[0] = ConversionMath.entropyFromUnit(value1, unit1);
		          inEntropyUnit = unit1;
		          
		          edit.putString("unite_In_entropy", inEntropyUnit);
		          
		          enter1Edit.setValue(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], inEntropyUnit), SteamPropertyActivity.decimalPlaces));
		          
				switch (pos2)
				{
				case 0:
					SteamPropertyActivity.enthalpy[0] = ConversionMath.enthalpyFromUnit(value2, unit2);
					int status = (int) ConversionMath.solveSH(SteamPropertyActivity.entropy[0], SteamPropertyActivity.enthalpy[0])[0];
					showErrorIcons(status);
					if (status != 0) {return;}
					inEnthalpyUnit = unit2;

					  enter2Edit.setValue(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[0], inEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
					  edit.putString("unite_In_enthalpy", inEnthalpyUnit);
				    
					values = ConversionMath.stateFromSH(SteamPropertyActivity.entropy[0], SteamPropertyActivity.enthalpy[0]);
					
					break;

				default:
					break;
				}
				
		    	  break;

		      default:
		    	  break;
		      }
		    }

		    else
		      switch (pos1)
		      {
		      
		      // Saturated mode with quality first. The second input at pos2 is 0 pressure, 1
		      // temperature or 2 volume.
		      case 0:
		    	  SteamPropertyActivity.quality[0] = ConversionMath.qualityFromUnit(value1, unit1);
		          // A confirmation dialog opens when the converted quality is above 0, below 0.01,
		          // and was entered in "%".
		          if ((SteamPropertyActivity.quality[0] < 0.01) && 
		            (SteamPropertyActivity.quality[0] > 0.0) && 
		            (unit1.equals("%"))) {
		            final ClearableEditText enter1Edit_1 = enter1Edit;
		            final double qualityDble = SteamPropertyActivity.quality[0];
		            

		            // show() does not block. The calculation goes on with the quality as entered,
		            // and the dialog's buttons act later through their listeners. For example, for
		            // a quality of 0.005 the message uses 100 × 0.005 = 0.5 and the change button
		            // uses 10000 × 0.005 = 50.
		            new AlertDialog.Builder(SteamPropertyActivity.activity)
		              
		              .setTitle(qualityAlertTitle)
		              .setMessage(new StringBuilder(String.valueOf(qualityAlertText)).append(" ").append(ConversionMath.format(100.0 * qualityDble, 3)).append(" %").toString())
		              
		              .setPositiveButton(new StringBuilder(String.valueOf(qualityKeepText)).append(" ").append(ConversionMath.format(100.0 * qualityDble, 3)).append(" %").toString(), new EmptyDialogClickListener(this))
		              .setNegativeButton(new StringBuilder(String.valueOf(qualityChangeText)).append(" ").append(ConversionMath.format(10000.0 * qualityDble, 3)).append(" %").toString(), new DialogSaveClickListener(this, enter1Edit_1, qualityDble))
		              
		              .setIcon(android.R.drawable.ic_dialog_alert)

		              .show();
		          }
		          // The quality unit is kept before any check runs, because quality is not passed
		          // to a solver on its own.
		          inQualityUnit = unit1;
		          
		          enter1Edit.setValue(ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[0], inQualityUnit), SteamPropertyActivity.decimalPlaces));
		          
		          edit.putString("unite_In_quality", inQualityUnit);
		          
		          switch (pos2)
		          {
		          case 0:
		        	  // Pressure with quality. solvePX checks the pair, and stateFromPX gives the
		        	  // mixture state.
		        	  SteamPropertyActivity.pressure[0] = ConversionMath.pressureFromUnit(value2, unit2);
		        	  
		        	  int status = (int) ConversionMath.solvePX(SteamPropertyActivity.pressure[0], SteamPropertyActivity.quality[0])[0];
		        	  showErrorIcons(status);
		        	  if (status != 0) {return;}
		        	  inPressureUnit = unit2;
		        	  
		        	  enter2Edit.setValue(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), SteamPropertyActivity.decimalPlaces));
		        	  edit.putString("unite_In_pressure", inPressureUnit);
		        	  
		        	  values = ConversionMath.stateFromPX(SteamPropertyActivity.pressure[0], SteamPropertyActivity.quality[0]);
		        	  break;
		        	  
		          case 1:
		        	  // Temperature with quality, following the same check-then-state steps
		        	  // through solveTX and stateFromTX.
		        	  SteamPropertyActivity.temperature[0] = ConversionMath.temperatureFromUnit(value2, unit2);
		        	  
		        	  status = (int) ConversionMath.solveTX(SteamPropertyActivity.temperature[0], SteamPropertyActivity.quality[0])[0];
		        	  showErrorIcons(status);
		        	  if (status != 0) {return;}
		        	  inTemperatureUnit = unit2;
		        	  
		        	  enter2Edit.setValue(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], inTemperatureUnit), SteamPropertyActivity.decimalPlaces));
		        	  edit.putString("unite_In_temperature", inTemperatureUnit);
		        	  
		        	  values = ConversionMath.stateFromTX(SteamPropertyActivity.temperature[0], SteamPropertyActivity.quality[0]);
		        	  break;
		        	  
		          case 2: 
		        	  // Specific volume with quality, through solveVX and stateFromVX.
		        	  SteamPropertyActivity.volume[0] = ConversionMath.volumeFromUnit(value2, unit2);
		        	  
		        	  status = (int) ConversionMath.solveVX(SteamPropertyActivity.volume[0], SteamPropertyActivity.quality[0])[0];
		        	  showErrorIcons(status);
		        	  if (status != 0) {return;}
		        	  inVolumeUnit = unit2;
		        	  
		        	  enter2Edit.setValue(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], inVolumeUnit), SteamPropertyActivity.decimalPlaces));
		        	  edit.putString("unite_In_volume", inVolumeUnit);
		        	  
		        	  values = ConversionMath.stateFromVX(SteamPropertyActivity.volume[0], SteamPropertyActivity.quality[0]);
		        	  break;

		          default:
		        	  break;
		          }
		    	  break;
		    	  
		      case 1:
		    	  // Temperature-only mode. The state is computed at quality 0 and the hidden
		    	  // second field is not read.
		    	  SteamPropertyActivity.temperature[0] = ConversionMath.temperatureFromUnit(value1, unit1);
		    	  inTemperatureUnit = unit1;
		    	  
		    	  enter1Edit.setValue(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], inTemperatureUnit), SteamPropertyActivity.decimalPlaces));
		    	  edit.putString("unite_In_temperature", inTemperatureUnit);
		    	  int status = (int) ConversionMath.solveTX(SteamPropertyActivity.temperature[0], 0.0)[0];
		    	  showErrorIcons(status);
		    	  if (status != 0) {return;}
		    	  
		    	  values = ConversionMath.stateFromTX(SteamPropertyActivity.temperature[0], 0.0);
		    	  // Index 5 is overwritten with -2 after the state is computed. Below, -2 picks
		    	  // the R_2 state text and hides the single-state rows, while the liquid and
		    	  // vapour tables stay visible.
		    	  values[5] = -2;
		    	  break;
		    	  
		      case 2: 
		    	  // Pressure-only mode mirrors the temperature-only case: it computes the state at
		    	  // quality 0, then overwrites quality with -2.
		    	  SteamPropertyActivity.pressure[0] = ConversionMath.pressureFromUnit(value1, unit1);
	        	  inPressureUnit = unit1;
		    	  
	        	  enter1Edit.setValue(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], inPressureUnit), SteamPropertyActivity.decimalPlaces));
	        	  edit.putString("unite_In_pressure", inPressureUnit);
		    	  
	        	  status = (int) ConversionMath.solvePX(SteamPropertyActivity.pressure[0], 0.0)[0];
		    	  showErrorIcons(status);
		    	  if (status != 0) {return;}
		    	  
		    	  values = ConversionMath.stateFromPX(SteamPropertyActivity.pressure[0], 0.0);
		    	  values[5] = -2;
		    	  break;

		      default:
		    	  break;
		      }

		    // Slot layout of the array returned by the stateFrom* calls, as read here: 0 pressure,
		    // 1 temperature, 2 enthalpy, 3 entropy, 4 volume, 5 quality, 6 cp, 7 cv, 8 gamma, 9
		    // visco, 10 compressibility. The liquid and vapour blocks further down read the
		    // same indices from their own stateFromPX calls, so a change to this layout has to be
		    // made in all three places at once.
		    SteamPropertyActivity.pressure[0] = values[0];
		    SteamPropertyActivity.temperature[0] = values[1];
		    SteamPropertyActivity.enthalpy[0] = values[2];
	        SteamPropertyActivity.entropy[0] = values[3];
	        SteamPropertyActivity.volume[0] = values[4];
	        SteamPropertyActivity.quality[0] = values[5];
	        SteamPropertyActivity.cp[0] = values[6];
	        SteamPropertyActivity.cv[0] = values[7];
	        SteamPropertyActivity.gamma[0] = values[8];
	        SteamPropertyActivity.visco[0] = values[9];
	        SteamPropertyActivity.compressibility[0] = values[10];
	        
	        // The state text depends only on the exact value of quality. For example, 0.37 is none
	        // of -1, 0, 1 or -2, so it gets R4.
	        if (SteamPropertyActivity.quality[0] == -1)
	        {
	        	SteamPropertyActivity.state[0] = stateR3Text;
	        }
	        else if (SteamPropertyActivity.quality[0] == 0)
	        {
	        	SteamPropertyActivity.state[0] = stateR1Text;
	        }
	        else if (SteamPropertyActivity.quality[0] == 1)
	        {
	        	SteamPropertyActivity.state[0] = stateR2Text;
	        }
	        else if (SteamPropertyActivity.quality[0] == -2)
	        {
	        	SteamPropertyActivity.state[0] = stateRMinus2Text;
	        }
	        else  
	        {
	        	SteamPropertyActivity.state[0] = stateR4Text;
	        }
	        
	     // on reset tout
	        
	        	SteamPropertyActivity.savedTemperature[0] = -123456789;
	        	// Every saved copy is set to the -123456789 marker before the new results are
	        	// saved. A result that is not written back in this run keeps the marker, and
	        	// modifyUnits then shows errorText for it. In single-state results this includes
	        	// the liquid and vapour values.
	        	SteamPropertyActivity.savedPressure[0] = -123456789;
	        	SteamPropertyActivity.savedEnthalpy[0] = -123456789;
	        	SteamPropertyActivity.savedLiqEnthalpy[0] = -123456789;
	        	SteamPropertyActivity.savedVapEnthalpy[0] = -123456789;
	        	SteamPropertyActivity.savedEntropy[0] = -123456789;
	        	SteamPropertyActivity.savedLiqEntropy[0] = -123456789;
	        	SteamPropertyActivity.savedVapEntropy[0] = -123456789;
	        	SteamPropertyActivity.savedCp[0] = -123456789;
	        	SteamPropertyActivity.savedCv[0] = -123456789;
	        	SteamPropertyActivity.savedVisco[0] = -123456789;
	        	SteamPropertyActivity.savedGamma[0] = -123456789;
	        	SteamPropertyActivity.savedCompressibility[0] = -123456789;
	        	SteamPropertyActivity.savedEnthalpVapor[0] = -123456789;
	        	SteamPropertyActivity.savedLiqCp[0] = -123456789;
	        	SteamPropertyActivity.savedVapCp[0] = -123456789;
	        	SteamPropertyActivity.savedLiqCv[0] = -123456789;
	        	SteamPropertyActivity.savedVapCv[0] = -123456789;
	        	SteamPropertyActivity.savedLiqVisco[0] = -123456789;
	        	SteamPropertyActivity.savedVapVisco[0] = -123456789;
	        	SteamPropertyActivity.savedLiqGamma[0] = -123456789;
	        	SteamPropertyActivity.savedVapGamma[0] = -123456789;
	        	SteamPropertyActivity.savedVapCompressibility[0] = -123456789;
	        	SteamPropertyActivity.savedVolume[0] = -123456789;
	        	SteamPropertyActivity.savedLiqVolume[0] = -123456789;
	        	SteamPropertyActivity.savedVapVolume[0] = -123456789;
	        	SteamPropertyActivity.savedQuality[0] = -123456789;
	        	// The saved state text is cleared here and is not set again in this method.
	        	// modifyUnits builds it again from savedQuality.
	        	SteamPropertyActivity.savedState[0] = "";
			
	        //////////// traitement valeurs
	        
	        if (SteamPropertyActivity.quality[0] != 0 && SteamPropertyActivity.quality[0] != 1 && SteamPropertyActivity.quality[0] != -1)
	        {
	        	// This block runs when quality is anything other than 0, 1 or -1: a value strictly
	        	// inside the mixture range, or the -2 marker. The single-state property rows do
	        	// not apply there and are hidden.
	        	cpRow.setVisibility(View.GONE);
	        	cvRow.setVisibility(View.GONE);
	        	viscoRow.setVisibility(View.GONE);
	        	gammaRow.setVisibility(View.GONE);
	        	compressibilityRow.setVisibility(View.GONE);
	        	
	        	// With -2, only a saturation temperature or pressure was given. The remaining
	        	// single-state rows are hidden too, so only the liquid and vapour tables stay.
	        	if (SteamPropertyActivity.quality[0] == -2)
	        	{
	        		enthalpyRow.setVisibility(View.GONE);
	        		entropyRow.setVisibility(View.GONE);
	        		qualityRow.setVisibility(View.GONE);
	        		volumeRow.setVisibility(View.GONE);
	        		intEnergyRow.setVisibility(View.GONE);
	        	}
	        	else
	        	{
	        		enthalpyRow.setVisibility(View.VISIBLE);
	        		entropyRow.setVisibility(View.VISIBLE);
	        		qualityRow.setVisibility(View.VISIBLE);
	        		volumeRow.setVisibility(View.VISIBLE);
	        		intEnergyRow.setVisibility(View.VISIBLE);
	        	}
	        	 		    
	        	// The liquid and vapour sections are shown, and both are filled from saturation
	        	// states at the current pressure.
	        	trait2Line.setVisibility(View.VISIBLE);;
	  		    liqCompoText.setVisibility(View.VISIBLE);;
	  		    liqCompoTable.setVisibility(View.VISIBLE);;
	  		    trait3Line.setVisibility(View.VISIBLE);;
	  		    vapCompoText.setVisibility(View.VISIBLE);;
	  		    vapCompoTable.setVisibility(View.VISIBLE);;
	  		 
	  		    enthalpVaporRow.setVisibility(View.VISIBLE);;
	  		 
	  		    // The saturated liquid is the state at quality 0 for the same pressure. It reads
	  		    // the same slots as the main result.
	  		    values = ConversionMath.stateFromPX(SteamPropertyActivity.pressure[0], 0.0);
			    
	  		    SteamPropertyActivity.liqEnthalpy[0] = values[2];
		        SteamPropertyActivity.liqEntropy[0] = values[3];
		        SteamPropertyActivity.liqVolume[0] = values[4];
		        SteamPropertyActivity.liqCp[0] = values[6];
		        SteamPropertyActivity.liqCv[0] = values[7];
		        SteamPropertyActivity.liqGamma[0] = values[8];
		        SteamPropertyActivity.liqVisco[0] = values[9];
	  		    
	  		    // The saturated vapour is the state at quality 1. Compressibility is kept only for
	  		    // the vapour side.
	  		    values = ConversionMath.stateFromPX(SteamPropertyActivity.pressure[0], 1.0);
	  		    
	  		    SteamPropertyActivity.vapEnthalpy[0] = values[2];
		        SteamPropertyActivity.vapEntropy[0] = values[3];
		        SteamPropertyActivity.vapVolume[0] = values[4];
		        SteamPropertyActivity.vapCp[0] = values[6];
		        SteamPropertyActivity.vapCv[0] = values[7];
		        SteamPropertyActivity.vapGamma[0] = values[8];
		        SteamPropertyActivity.vapVisco[0] = values[9];
		        
		        SteamPropertyActivity.vapCompressibility[0] = values[10];
		        
		        // The enthalpy of vaporisation is the difference between the two sides. For
		        // example, 2700 − 500 gives 2200 in the same internal enthalpy unit.
		        SteamPropertyActivity.enthalpVapor[0] = SteamPropertyActivity.vapEnthalpy[0] - SteamPropertyActivity.liqEnthalpy[0];
	        	
		        // The same pattern repeats for each liquid and vapour value. The marker shows
		        // errorText. Any other value is shown in its output unit, queued in the editor,
		        // and copied to its saved array.
		        if (SteamPropertyActivity.liqEnthalpy[0] == -123456789)
		    	{
		    		liqEnthalpyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqEnthalpyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.liqEnthalpy[0], outLiqEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
		    		// The value is narrowed to float for storage. On restore it comes back through
		    		// Float.toString, so the value kept is the float one.
		    		edit.putFloat("LiqEnthalpy", (float) SteamPropertyActivity.liqEnthalpy[0]);
		    		SteamPropertyActivity.savedLiqEnthalpy[0] = SteamPropertyActivity.liqEnthalpy[0];
		    	}
		    	if (SteamPropertyActivity.vapEnthalpy[0] == -123456789)
		    	{
		    		vapEnthalpyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapEnthalpyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.vapEnthalpy[0], outVapEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VapEnthalpy", (float) SteamPropertyActivity.vapEnthalpy[0]);
		    		SteamPropertyActivity.savedVapEnthalpy[0] = SteamPropertyActivity.vapEnthalpy[0];
		    	}
		    	if (SteamPropertyActivity.liqEntropy[0] == -123456789)
		    	{
		    		liqEntropyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqEntropyValue.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.liqEntropy[0], outLiqEntropyUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("LiqEntropy", (float) SteamPropertyActivity.liqEntropy[0]);
		    		SteamPropertyActivity.savedLiqEntropy[0] = SteamPropertyActivity.liqEntropy[0];
		    	}
		    	if (SteamPropertyActivity.vapEntropy[0] == -123456789)
		    	{
		    		vapEntropyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapEntropyValue.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.vapEntropy[0], outVapEntropyUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VapEntropy", (float) SteamPropertyActivity.vapEntropy[0]);
		    		SteamPropertyActivity.savedVapEntropy[0] = SteamPropertyActivity.vapEntropy[0];
		    	}
		    	
		    	if (SteamPropertyActivity.liqCp[0] == -123456789)
		    	{
		    		liqCpValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqCpValue.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.liqCp[0], outLiqCpUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("LiqCp", (float) SteamPropertyActivity.liqCp[0]);
		    		SteamPropertyActivity.savedLiqCp[0] = SteamPropertyActivity.liqCp[0];
		    	}
		    	if (SteamPropertyActivity.vapCp[0] == -123456789)
		    	{
		    		vapCpValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapCpValue.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.vapCp[0], outVapCpUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VapCp", (float) SteamPropertyActivity.vapCp[0]);
		    		SteamPropertyActivity.savedVapCp[0] = SteamPropertyActivity.vapCp[0];
		    	}
		    	if (SteamPropertyActivity.liqCv[0] == -123456789)
		    	{
		    		liqCvValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqCvValue.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.liqCv[0], outLiqCvUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("LiqCv", (float) SteamPropertyActivity.liqCv[0]);
		    		SteamPropertyActivity.savedLiqCv[0] = SteamPropertyActivity.liqCv[0];
		    	}
		    	if (SteamPropertyActivity.vapCv[0] == -123456789)
		    	{
		    		vapCvValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapCvValue.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.vapCv[0], outVapCvUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VapCv", (float) SteamPropertyActivity.vapCv[0]);
		    		SteamPropertyActivity.savedVapCv[0] = SteamPropertyActivity.vapCv[0];
		    	}
		    	if (SteamPropertyActivity.liqVisco[0] == -123456789)
		    	{
		    		liqViscoValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqViscoValue.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.liqVisco[0], outLiqViscoUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("LiqVisco", (float) SteamPropertyActivity.liqVisco[0]);
		    		SteamPropertyActivity.savedLiqVisco[0] = SteamPropertyActivity.liqVisco[0];
		    	}
		    	if (SteamPropertyActivity.vapVisco[0] == -123456789)
		    	{
		    		vapViscoValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapViscoValue.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.vapVisco[0], outVapViscoUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VapVisco", (float) SteamPropertyActivity.vapVisco[0]);
		    		SteamPropertyActivity.savedVapVisco[0] = SteamPropertyActivity.vapVisco[0];
		    	}
		    	if (SteamPropertyActivity.liqGamma[0] == -123456789)
		    	{
		    		liqGammaValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqGammaValue.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.liqGamma[0], outLiqGammaUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("LiqGamma", (float) SteamPropertyActivity.liqGamma[0]);
		    		SteamPropertyActivity.savedLiqGamma[0] = SteamPropertyActivity.liqGamma[0];
		    	}
		    	if (SteamPropertyActivity.vapGamma[0] == -123456789)
		    	{
		    		vapGammaValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapGammaValue.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.vapGamma[0], outVapGammaUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VapGamma", (float) SteamPropertyActivity.vapGamma[0]);
		    		SteamPropertyActivity.savedVapGamma[0] = SteamPropertyActivity.vapGamma[0];
		    	}
		    	if (SteamPropertyActivity.vapCompressibility[0] == -123456789)
		    	{
		    		vapCompressibilityValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapCompressibilityValue.setText(ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.vapCompressibility[0], outVapCompressibilityUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VapCompressibility", (float) SteamPropertyActivity.vapCompressibility[0]);
		    		SteamPropertyActivity.savedVapCompressibility[0] = SteamPropertyActivity.vapCompressibility[0];
		    	}
		    	if (SteamPropertyActivity.liqVolume[0] == -123456789)
		    	{
		    		liqVolumeValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqVolumeValue.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.liqVolume[0], outLiqVolumeUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VolumeLiq", (float) SteamPropertyActivity.liqVolume[0]);
		    		SteamPropertyActivity.savedLiqVolume[0] = SteamPropertyActivity.liqVolume[0];
		    		// Internal energy is worked out here rather than stored: enthalpy minus
		    		// pressure × volume × 1000, with the 1000 bringing the product into the
		    		// enthalpy unit. For example, h = 100, P = 0.2, v = 0.05 gives 0.2 × 0.05 ×
		    		// 1000 = 10, so u = 90. The result is shown but not saved.
		    		liqIntEnergyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit((SteamPropertyActivity.liqEnthalpy[0] - SteamPropertyActivity.pressure[0]*SteamPropertyActivity.liqVolume[0]*1000), outLiqIntEnergyUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.vapVolume[0] == -123456789)
		    	{
		    		vapVolumeValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapVolumeValue.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.vapVolume[0], outVapVolumeUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("VolumeVap", (float) SteamPropertyActivity.vapVolume[0]);
		    		SteamPropertyActivity.savedVapVolume[0] = SteamPropertyActivity.vapVolume[0];
		    		// Vapour internal energy uses the same formula with the vapour enthalpy and
		    		// volume.
		    		vapIntEnergyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit((SteamPropertyActivity.vapEnthalpy[0] - SteamPropertyActivity.pressure[0]*SteamPropertyActivity.vapVolume[0]*1000), outVapIntEnergyUnit), SteamPropertyActivity.decimalPlaces));
			    		
		    	}
	    		
	    		if (SteamPropertyActivity.enthalpVapor[0] == -123456789)
		    	{
		    		enthalpVaporValue.setText(errorText);
		    	}
		    	else
		    	{
		    		enthalpVaporValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpVapor[0], outEnthalpVaporUnit), SteamPropertyActivity.decimalPlaces));
		    		edit.putFloat("EnthalpVapor", (float) SteamPropertyActivity.enthalpVapor[0]);
		    		SteamPropertyActivity.savedEnthalpVapor[0] = SteamPropertyActivity.enthalpVapor[0];
		    	}
	        }
	        else
	        {
	        	// A single-state result (quality 0, 1 or -1) hides the liquid and vapour sections
	        	// and shows the single-state property rows.
	        	trait2Line.setVisibility(View.GONE);
	  		    liqCompoText.setVisibility(View.GONE);;
	  		    liqCompoTable.setVisibility(View.GONE);;
	  		    trait3Line.setVisibility(View.GONE);
	  		    vapCompoText.setVisibility(View.GONE);;
	  		    vapCompoTable.setVisibility(View.GONE);;
		  		 
		  		  cpRow.setVisibility(View.VISIBLE);;
			      cvRow.setVisibility(View.VISIBLE);;
			      viscoRow.setVisibility(View.VISIBLE);;
			      gammaRow.setVisibility(View.VISIBLE);;
			      
			      enthalpyRow.setVisibility(View.VISIBLE);;
			      entropyRow.setVisibility(View.VISIBLE);;
			      qualityRow.setVisibility(View.VISIBLE);;
			      volumeRow.setVisibility(View.VISIBLE);;
			      intEnergyRow.setVisibility(View.VISIBLE);;
			      
			      // When quality is 0 the compressibility row is hidden. For 1 and -1 it is shown.
			      if (SteamPropertyActivity.quality[0] == 0)
			      {
			    	  compressibilityRow.setVisibility(View.GONE);;
			    	  
			      }
			      else
			      {
			    	  compressibilityRow.setVisibility(View.VISIBLE);;
			    	  
			      }
			      
			      // The enthalpy of vaporisation row is hidden here, because it is only filled in
			      // the mixture branch.
			      enthalpVaporRow.setVisibility(View.GONE);;
			      
	        }
	        
	        // The difference from saturation temperature at the same pressure is shown only when
	        // quality is exactly 0 or 1.
	        if (SteamPropertyActivity.quality[0] == 0 || SteamPropertyActivity.quality[0] == 1){
	        	state2Row.setVisibility(View.VISIBLE);
	        	if (SteamPropertyActivity.quality[0] == 0) {
	        		state2Text.setText(stateSubText);
	        		// At quality 0 the value is saturation temperature minus temperature, and at
	        		// quality 1 it is temperature minus saturation temperature, so both come out
	        		// positive. For example, Tsat 400 and T 380 give 20.
	        		state2Value.setText(ConversionMath.format(ConversionMath.temperatureDeltaToUnit(ConversionMath.saturationTemperature(SteamPropertyActivity.pressure[0])-SteamPropertyActivity.temperature[0], outState2Unit), SteamPropertyActivity.decimalPlaces));
	        	}
	        	else {
	        		state2Text.setText(stateSuperText);
	        		state2Value.setText(ConversionMath.format(ConversionMath.temperatureDeltaToUnit(SteamPropertyActivity.temperature[0]-ConversionMath.saturationTemperature(SteamPropertyActivity.pressure[0]), outState2Unit), SteamPropertyActivity.decimalPlaces));
	        	}
	        		                 
	        		}
	        else {
	        	state2Row.setVisibility(View.GONE);
	        }
	        
	    	// The state text is displayed and queued for storage. The saved copy was cleared
	    	// above.
	    	stateValue.setText(SteamPropertyActivity.state[0]);
	        edit.putString("State", SteamPropertyActivity.state[0]);
			// The same marker test is applied to the main results. Each value that passes is shown
			// in its output unit, queued, and copied to its saved array.
			if (SteamPropertyActivity.temperature[0] == -123456789)
			{
				temperatureValue.setText(errorText);
			}
		    else
		    {
		    	temperatureValue.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.temperature[0], outTemperatureUnit), SteamPropertyActivity.decimalPlaces));
		    	edit.putFloat("Temperature", (float) SteamPropertyActivity.temperature[0]);
		    	SteamPropertyActivity.savedTemperature[0] = SteamPropertyActivity.temperature[0];
		    } 
			if (SteamPropertyActivity.pressure[0] == -123456789)
			{
				pressureValue.setText(errorText);
			}
		    else
		    {
		    	pressureValue.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.pressure[0], outPressureUnit), SteamPropertyActivity.decimalPlaces));
		    	edit.putFloat("Pressure", (float) SteamPropertyActivity.pressure[0]);
		    	Log.v("calc", "P = " + SteamPropertyActivity.pressure[0]);
		    	// Pressure is committed at once, together with everything queued before it. The
		    	// log line after this reads the stored value back.
		    	edit.commit();
		    	Log.v("calc", "P = " + preferences.getFloat("Pressure", 0.1f));
		    	SteamPropertyActivity.savedPressure[0] = SteamPropertyActivity.pressure[0];
		    } 
		    if (SteamPropertyActivity.enthalpy[0] == -123456789)
			{
		    	enthalpyValue.setText(errorText);
			}
			else
			{
				enthalpyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.enthalpy[0], outEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
				edit.putFloat("Enthalpy", (float) SteamPropertyActivity.enthalpy[0]);
				SteamPropertyActivity.savedEnthalpy[0] = SteamPropertyActivity.enthalpy[0];
			}
		    if (SteamPropertyActivity.entropy[0] == -123456789)
			{
		    	entropyValue.setText(errorText);
			}
			else
			{
				entropyValue.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.entropy[0], outEntropyUnit), SteamPropertyActivity.decimalPlaces));
				edit.putFloat("Entropy", (float) SteamPropertyActivity.entropy[0]);
				SteamPropertyActivity.savedEntropy[0] = SteamPropertyActivity.entropy[0];
			}
			if (SteamPropertyActivity.quality[0] == -123456789)
			{
				qualityValue.setText(errorText);
			}
			else
			{
				// A quality of -1 is stored as it is but shown as "NA".
				if (SteamPropertyActivity.quality[0] != -1) { qualityValue.setText(ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.quality[0], outQualityUnit), SteamPropertyActivity.decimalPlaces)); }
				else {qualityValue.setText("NA");};
				edit.putFloat("Quality", (float) SteamPropertyActivity.quality[0]);
				SteamPropertyActivity.savedQuality[0] = SteamPropertyActivity.quality[0];
			}
			if (SteamPropertyActivity.cp[0] == -123456789)
			{
				cpValue.setText(errorText);
			}
			else
			{
				// For Cp, Cv, viscosity, gamma and compressibility, -1 leaves the view blank. The
				// -1 is still stored and saved.
				if (SteamPropertyActivity.cp[0] == -1) { cpValue.setText(""); }
				else{cpValue.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.cp[0], outCpUnit), SteamPropertyActivity.decimalPlaces)); }
				edit.putFloat("Cp", (float) SteamPropertyActivity.cp[0]);
				SteamPropertyActivity.savedCp[0] = SteamPropertyActivity.cp[0];
			}
			if (SteamPropertyActivity.cv[0] == -123456789)
			{
				cvValue.setText(errorText);
			}
			else
			{
				if (SteamPropertyActivity.cv[0] == -1) { cvValue.setText(""); }
				else{ cvValue.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.cv[0], outCvUnit), SteamPropertyActivity.decimalPlaces)); }
				edit.putFloat("Cv", (float) SteamPropertyActivity.cv[0]);
				SteamPropertyActivity.savedCv[0] = SteamPropertyActivity.cv[0];
			}
			if (SteamPropertyActivity.visco[0] == -123456789)
			{
				viscoValue.setText(errorText);
			}
			else
			{
				if (SteamPropertyActivity.visco[0] == -1) { viscoValue.setText(""); }
				else { viscoValue.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.visco[0], outViscoUnit), SteamPropertyActivity.decimalPlaces));}
				edit.putFloat("Visco", (float) SteamPropertyActivity.visco[0]);
				SteamPropertyActivity.savedVisco[0] = SteamPropertyActivity.visco[0];
			}
			if (SteamPropertyActivity.gamma[0] == -123456789)
			{
				gammaValue.setText(errorText);
			}
			else
			{
				if (SteamPropertyActivity.gamma[0] == -1) { gammaValue.setText(""); }
				else { gammaValue.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.gamma[0], outGammaUnit), SteamPropertyActivity.decimalPlaces)); }
				edit.putFloat("Gamma", (float) SteamPropertyActivity.gamma[0]);
				SteamPropertyActivity.savedGamma[0] = SteamPropertyActivity.gamma[0];
			}
			if (SteamPropertyActivity.compressibility[0] == -123456789)
			{
				compressibilityValue.setText(errorText);
			}
			else
			{
				if (SteamPropertyActivity.compressibility[0] == -1) { compressibilityValue.setText(""); }
				else { compressibilityValue.setText(ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.compressibility[0], outCompressibilityUnit), SteamPropertyActivity.decimalPlaces)); }
				edit.putFloat("Compressibility", (float) SteamPropertyActivity.compressibility[0]);
				SteamPropertyActivity.savedCompressibility[0] = SteamPropertyActivity.compressibility[0];
			}
			if (SteamPropertyActivity.volume[0] == -123456789)
			{
				volumeValue.setText(errorText);
			}
			else
			{
				volumeValue.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.volume[0], outVolumeUnit), SteamPropertyActivity.decimalPlaces));
				edit.putFloat("Volume", (float) SteamPropertyActivity.volume[0]);
				SteamPropertyActivity.savedVolume[0] = SteamPropertyActivity.volume[0];
				// Single-state internal energy, using the same h − P·v·1000 formula as the liquid
				// and vapour sides.
				intEnergyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit((SteamPropertyActivity.enthalpy[0] - SteamPropertyActivity.pressure[0]*SteamPropertyActivity.volume[0]*1000), outIntEnergyUnit), SteamPropertyActivity.decimalPlaces));
				
			}
			// The output unit choices for the main results are queued together with the rest.
			edit.putString("unite_Out_temperature", outTemperatureUnit);
			edit.putString("unite_Out_pressure", outPressureUnit);
			edit.putString("unite_Out_enthalpy", outEnthalpyUnit);
		    edit.putString("unite_Out_entropy", outEntropyUnit);
		    edit.putString("unite_Out_quality", outQualityUnit);
		    edit.putString("unite_Out_Cp", outCpUnit);
			edit.putString("unite_Out_Cv", outCvUnit);
		    edit.putString("unite_Out_Visco", outViscoUnit);
		    edit.putString("unite_Out_Gamma", outGammaUnit);
		    edit.putString("unite_Out_Compressibility", outCompressibilityUnit);
	  		edit.putString("unite_Out_volume", outVolumeUnit);
	  		edit.putString("unite_Out_IntEnergy", outIntEnergyUnit);
			// The mode and both input positions are stored so onCreateView can rebuild the same
			// inputs next time.
			edit.putBoolean("sature", saturatedCheckBox.isChecked());edit.putInt("type_In1", pos1);
			edit.putInt("type_In2", pos2);
			// This final commit writes everything queued since the pressure commit, including the
			// input units.
			edit.commit();

		    	} catch (Exception e) {
		    		// A failure after the first value parsed marks only input 2 in red.
		    		showErrorIcons(-10);
		    	}
		    } catch (Exception e) {
		    	// Reached only when the first field does not parse, so only input 1 is marked.
		    	showErrorIcons(-1);
		    }
	  }
	 
	 /**
	  * Turns a solver status into warning icons. -11 marks both inputs red, -1 the first red, -10
	  * the second red, and -100 both orange. No other status changes the icons, so calculate hides
	  * them before calling this.
	  */
	 private void showErrorIcons(int status) 
	 {
		 Log.v("verif", "01");
		 
		 if (status == -11)
			{
			  imageEnter1.setImageResource(R.drawable.triangle_rouge);
			  imageEnter1.setVisibility( View.VISIBLE );
			  imageEnter2.setImageResource(R.drawable.triangle_rouge);
			  imageEnter2.setVisibility( View.VISIBLE );
			}
			else if (status == -1)
			{
			  imageEnter1.setImageResource(R.drawable.triangle_rouge);
			  imageEnter1.setVisibility( View.VISIBLE );
			}
			else if (status == -10)
			{
			  imageEnter2.setImageResource(R.drawable.triangle_rouge);
			  imageEnter2.setVisibility( View.VISIBLE );
			}
			else if (status == -100) 
			{
			  imageEnter1.setImageResource(R.drawable.triangle_orange);
			  imageEnter1.setVisibility( View.VISIBLE );
			  imageEnter2.setImageResource(R.drawable.triangle_orange);
			  imageEnter2.setVisibility( View.VISIBLE );
			}
		
	}


	 /**
	  * Shows the stored results again in the units now chosen on the output spinners, without
	  * converting the inputs or solving again. It reads only the saved* arrays, so it shows the
	  * last successful calculation. Any exception is silently swallowed, which leaves part of the
	  * views updated.
	  */
	 final void modifyUnits()
	  {
		 Log.v("modifUnitS", "01");
		    try
		    {
		    	
		    	// As in calculate, the output units are read from the spinners, so these fields
		    	// match the screen before any value is converted.
		    	outTemperatureUnit = temperatureUnitSpinner.getSelectedItem().toString();
		 		outPressureUnit = pressureUnitSpinner.getSelectedItem().toString();
		  		outEnthalpyUnit = enthalpyUnitSpinner.getSelectedItem().toString();
		  		outLiqEnthalpyUnit = liqEnthalpyUnitSpinner.getSelectedItem().toString();
		  		outVapEnthalpyUnit = vapEnthalpyUnitSpinner.getSelectedItem().toString();
		  		outEntropyUnit = entropyUnitSpinner.getSelectedItem().toString();
		  		outLiqEntropyUnit = liqEntropyUnitSpinner.getSelectedItem().toString();
		  		outVapEntropyUnit = vapEntropyUnitSpinner.getSelectedItem().toString();
		  		outQualityUnit = qualityUnitSpinner.getSelectedItem().toString();
		  		outEnthalpVaporUnit = enthalpVaporUnitSpinner.getSelectedItem().toString();
		  		outCpUnit = cpUnitSpinner.getSelectedItem().toString();
		  		outLiqCpUnit = liqCpUnitSpinner.getSelectedItem().toString();
		  		outVapCpUnit = vapCpUnitSpinner.getSelectedItem().toString();
		  		outCvUnit = cvUnitSpinner.getSelectedItem().toString();
		    	outLiqCvUnit = liqCvUnitSpinner.getSelectedItem().toString();
		  		outVapCvUnit = vapCvUnitSpinner.getSelectedItem().toString();
		  		outViscoUnit = viscoUnitSpinner.getSelectedItem().toString();
		  		outLiqViscoUnit = liqViscoUnitSpinner.getSelectedItem().toString();
		  		outVapViscoUnit = vapViscoUnitSpinner.getSelectedItem().toString();
		  		outGammaUnit = gammaUnitSpinner.getSelectedItem().toString();
		  		outLiqGammaUnit = liqGammaUnitSpinner.getSelectedItem().toString();
		  		outVapGammaUnit = vapGammaUnitSpinner.getSelectedItem().toString();
		  		outCompressibilityUnit = compressibilityUnitSpinner.getSelectedItem().toString();
		  		outVapCompressibilityUnit = vapCompressibilityUnitSpinner.getSelectedItem().toString();
		  		outVolumeUnit = volumeUnitSpinner.getSelectedItem().toString();
		  		outLiqVolumeUnit = liqVolumeUnitSpinner.getSelectedItem().toString();
		  		outVapVolumeUnit = vapVolumeUnitSpinner.getSelectedItem().toString();
		  		outIntEnergyUnit = intEnergyUnitSpinner.getSelectedItem().toString();
		  		outLiqIntEnergyUnit = liqIntEnergyUnitSpinner.getSelectedItem().toString();
		  		outVapIntEnergyUnit = vapIntEnergyUnitSpinner.getSelectedItem().toString();
		
		  		outState2Unit = state2UnitSpinner.getSelectedItem().toString();
		  		
		  		// The state text is rebuilt from the saved quality with the same mapping as
		  		// calculate, because calculate left savedState empty.
		  		if (SteamPropertyActivity.savedQuality[0] == -1)
		        {
		        	SteamPropertyActivity.savedState[0] = stateR3Text;
		        }
		        else if (SteamPropertyActivity.savedQuality[0] == 0)
		        {
		        	SteamPropertyActivity.savedState[0] = stateR1Text;
		        }
		        else if (SteamPropertyActivity.savedQuality[0] == 1)
		        {
		        	SteamPropertyActivity.savedState[0] = stateR2Text;
		        }
		        else if (SteamPropertyActivity.savedQuality[0] == -2)
		        {
		        	SteamPropertyActivity.savedState[0] = stateRMinus2Text;
		        }
		        else  
		        {
		        	SteamPropertyActivity.savedState[0] = stateR4Text;
		        }
		        stateValue.setText(SteamPropertyActivity.savedState[0]);
		  		
		    	// The saved main results are converted with the new units. Values that hold the
		    	// marker show errorText.
		    	if (SteamPropertyActivity.savedTemperature[0] == -123456789)
				{
					temperatureValue.setText(errorText);
				}
			    else
			    {
			    	temperatureValue.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.savedTemperature[0], outTemperatureUnit), SteamPropertyActivity.decimalPlaces));
			    } 
				if (SteamPropertyActivity.savedPressure[0] == -123456789)
				{
					pressureValue.setText(errorText);
				}
			    else
			    {
			    	pressureValue.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.savedPressure[0], outPressureUnit), SteamPropertyActivity.decimalPlaces));
			    } 
			    if (SteamPropertyActivity.savedEnthalpy[0] == -123456789)
				{
			    	enthalpyValue.setText(errorText);
				}
				else
				{
					enthalpyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedEnthalpy[0], outEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
				}
			    if (SteamPropertyActivity.savedEntropy[0] == -123456789)
				{
			    	entropyValue.setText(errorText);
				}
				else
				{
					entropyValue.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.savedEntropy[0], outEntropyUnit), SteamPropertyActivity.decimalPlaces));
				}
				if (SteamPropertyActivity.savedQuality[0] == -123456789)
				{
					qualityValue.setText(errorText);
				}
				else
				{
					if (SteamPropertyActivity.savedQuality[0] != -1) { qualityValue.setText(ConversionMath.format(ConversionMath.qualityToUnit(SteamPropertyActivity.savedQuality[0], outQualityUnit), SteamPropertyActivity.decimalPlaces)); }
					else {qualityValue.setText("NA");};
				}
				
				if (SteamPropertyActivity.savedVolume[0] == -123456789)
				{
					volumeValue.setText(errorText);
				}
				else
				{
					volumeValue.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.savedVolume[0], outVolumeUnit), SteamPropertyActivity.decimalPlaces));
					// The factors are multiplied in a different order than in calculate, but the
					// formula is the same: saved enthalpy − saved volume × saved pressure × 1000.
					intEnergyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit((SteamPropertyActivity.savedEnthalpy[0] - SteamPropertyActivity.savedVolume[0]*SteamPropertyActivity.savedPressure[0]*1000), outIntEnergyUnit), SteamPropertyActivity.decimalPlaces));
					
				}
				
			// The same mixture test as calculate, applied to savedQuality, decides which group of
			// rows is refreshed.
			if (SteamPropertyActivity.savedQuality[0] != 0 && SteamPropertyActivity.savedQuality[0] != 1 && SteamPropertyActivity.savedQuality[0] != -1)
			{
				if (SteamPropertyActivity.savedLiqEnthalpy[0] == -123456789)
		    	{
		    		liqEnthalpyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqEnthalpyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedLiqEnthalpy[0], outLiqEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedVapEnthalpy[0] == -123456789)
		    	{
		    		vapEnthalpyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapEnthalpyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedVapEnthalpy[0], outVapEnthalpyUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedLiqEntropy[0] == -123456789)
		    	{
		    		liqEntropyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqEntropyValue.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.savedLiqEntropy[0], outLiqEntropyUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedVapEntropy[0] == -123456789)
		    	{
		    		vapEntropyValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapEntropyValue.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.savedVapEntropy[0], outVapEntropyUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	
		    	// For the liquid and vapour Cp, Cv, viscosity, gamma and compressibility, only -1
		    	// is treated specially here, by blanking the view. Every other value, including
		    	// the marker, goes through conversion and formatting.
		    	if (SteamPropertyActivity.savedLiqCp[0] == -1)
		    	{
		    		liqCpValue.setText("");
		    	}
		    	else
		    	{
		    		liqCpValue.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.savedLiqCp[0], outLiqCpUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedVapCp[0] == -1)
		    	{
		    		vapCpValue.setText("");
		    	}
		    	else
		    	{
		    		vapCpValue.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.savedVapCp[0], outVapCpUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedLiqCv[0] == -1)
		    	{
		    		liqCvValue.setText("");
		    	}
		    	else
		    	{
		    		liqCvValue.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.savedLiqCv[0], outLiqCvUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedVapCv[0] == -1)
		    	{
		    		vapCvValue.setText("");
		    	}
		    	else
		    	{
		    		vapCvValue.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.savedVapCv[0], outVapCvUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedLiqVisco[0] == -1)
		    	{
		    		liqViscoValue.setText("");
		    	}
		    	else
		    	{
		    		liqViscoValue.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.savedLiqVisco[0], outLiqViscoUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedVapVisco[0] == -1)
		    	{
		    		vapViscoValue.setText("");
		    	}
		    	else
		    	{
		    		vapViscoValue.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.savedVapVisco[0], outVapViscoUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedLiqGamma[0] == -1)
		    	{
		    		liqGammaValue.setText("");
		    	}
		    	else
		    	{
		    		liqGammaValue.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.savedLiqGamma[0], outLiqGammaUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedVapGamma[0] == -1)
		    	{
		    		vapGammaValue.setText("");
		    	}
		    	else
		    	{
		    		vapGammaValue.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.savedVapGamma[0], outVapGammaUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedVapCompressibility[0] == -1)
		    	{
		    		vapCompressibilityValue.setText("");
		    	}
		    	else
		    	{
		    		vapCompressibilityValue.setText(ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.savedVapCompressibility[0], outVapCompressibilityUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	if (SteamPropertyActivity.savedLiqVolume[0] == -123456789)
		    	{
		    		liqVolumeValue.setText(errorText);
		    	}
		    	else
		    	{
		    		liqVolumeValue.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.savedLiqVolume[0], outLiqVolumeUnit), SteamPropertyActivity.decimalPlaces));
		    		liqIntEnergyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedLiqEnthalpy[0] - SteamPropertyActivity.savedPressure[0] * SteamPropertyActivity.savedLiqVolume[0]*1000, outLiqIntEnergyUnit), SteamPropertyActivity.decimalPlaces));
			    		
		    	}
		    	
		    	if (SteamPropertyActivity.savedVapVolume[0] == -123456789)
		    	{
		    		vapVolumeValue.setText(errorText);
		    	}
		    	else
		    	{
		    		vapVolumeValue.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.savedVapVolume[0], outVapVolumeUnit), SteamPropertyActivity.decimalPlaces));
		    		vapIntEnergyValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedVapEnthalpy[0] - SteamPropertyActivity.savedPressure[0] * SteamPropertyActivity.savedVapVolume[0]*1000, outVapIntEnergyUnit), SteamPropertyActivity.decimalPlaces));
			    		
		    	}
			}
			else
			{
				// Single-state Cp, Cv, viscosity, gamma and compressibility use two tests: the
				// marker shows errorText, and -1 shows a blank.
				if (SteamPropertyActivity.savedCp[0] == -123456789)
		    	{
		    		cpValue.setText(errorText);
		    	}
		    	else if (SteamPropertyActivity.savedCp[0] == -1)
		    	{
		    		cpValue.setText("");
		    	}
		    	else
		    	{
		    		cpValue.setText(ConversionMath.format(ConversionMath.cpToUnit(SteamPropertyActivity.savedCp[0], outCpUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	
		    	if (SteamPropertyActivity.savedCv[0] == -123456789)
		    	{
		    		cvValue.setText(errorText);
		    	}
		    	else if (SteamPropertyActivity.savedCv[0] == -1)
		    	{
		    		cvValue.setText("");
		    	}
		    	else
		    	{
		    		cvValue.setText(ConversionMath.format(ConversionMath.cvToUnit(SteamPropertyActivity.savedCv[0], outCvUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	
		    	if (SteamPropertyActivity.savedVisco[0] == -123456789)
		    	{
		    		viscoValue.setText(errorText);
		    	}
		    	else if (SteamPropertyActivity.savedVisco[0] == -1)
		    	{
		    		viscoValue.setText("");
		    	}
		    	else
		    	{
		    		viscoValue.setText(ConversionMath.format(ConversionMath.viscosityToUnit(SteamPropertyActivity.savedVisco[0], outViscoUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	
		    	if (SteamPropertyActivity.savedGamma[0] == -123456789)
		    	{
		    		gammaValue.setText(errorText);
		    	}
		    	else if (SteamPropertyActivity.savedGamma[0] == -1)
		    	{
		    		gammaValue.setText("");
		    	}
		    	else
		    	{
		    		gammaValue.setText(ConversionMath.format(ConversionMath.gammaToUnit(SteamPropertyActivity.savedGamma[0], outGammaUnit), SteamPropertyActivity.decimalPlaces));
		    	}
		    	
		    	if (SteamPropertyActivity.savedCompressibility[0] == -123456789)
		    	{
		    		compressibilityValue.setText(errorText);
		    	}
		    	else if (SteamPropertyActivity.savedCompressibility[0] == -1)
		    	{
		    		compressibilityValue.setText("");
		    	}
		    	else
		    	{
		    		compressibilityValue.setText(ConversionMath.format(ConversionMath.compressibilityToUnit(SteamPropertyActivity.savedCompressibility[0], outCompressibilityUnit), SteamPropertyActivity.decimalPlaces));
		    	}
				
			}
			
			// Here the absolute difference is shown, which gives the same positive number as the
			// two signed forms in calculate. For example, |400 − 380| = 20.
			if (SteamPropertyActivity.savedQuality[0] == 0 || SteamPropertyActivity.savedQuality[0] == 1) {
				
				state2Value.setText(ConversionMath.format(ConversionMath.temperatureDeltaToUnit(Math.abs(ConversionMath.saturationTemperature(SteamPropertyActivity.savedPressure[0])-SteamPropertyActivity.savedTemperature[0]), outState2Unit), SteamPropertyActivity.decimalPlaces));
				
			}
			else {
				state2Value.setText(errorText);
			}
			
			// The enthalpy of vaporisation is reformatted only when the saved quality lies
			// strictly between 0 and 1.
			if (SteamPropertyActivity.savedQuality[0] > 0 && SteamPropertyActivity.savedQuality[0] < 1)
			{
				if (SteamPropertyActivity.enthalpVapor[0] == -123456789)
				{
					enthalpVaporValue.setText(errorText);
				}
				else
				{
					enthalpVaporValue.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedEnthalpVapor[0], outEnthalpVaporUnit), SteamPropertyActivity.decimalPlaces));
				}
			}
		    	
		    	
		    }
		    catch (Exception e) {}

	  }
	 
	 /**
	  * Rebuilds the first input row after the first spinner changes. It sets the title, swaps the
	  * unit list, selects the last unit of that kind, fills the field from the saved value, and
	  * gives the second spinner the matching list. It neither checks nor computes anything.
	  */
	 final void refreshFirstChoices()
	  {
		 Log.v("modifChoix1", "01");
		 // The first-choice flag is raised before the views change.
		 this.choix1Pending = true;
		 // Non-saturated first positions: 0 pressure, 1 temperature, 2 entropy. These are the
		 // positions calculate switches on.
		 if (saturatedCheckBox.isChecked() == false)
			{
	
				String title1[] = getResources().getStringArray(R.array.choix_entree1);
				int selectedEntry1 = spinnerEntry1.getSelectedItemPosition();
				titleEnter1.setText(title1[selectedEntry1]);
				switch (selectedEntry1) {
					 case 0:
							
						// The unit list is replaced first and then selected. The value is
						// converted to the unit actually selected, not to inPressureUnit, so it is
						// still consistent when getPosition returns -1.
						unitSpinnerEntry1.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
						selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
						unitSpinnerEntry1.setSelection(selectedIndex, true);
						// The field is filled from the saved copy. After a calculation that stored
						// the marker, it shows the marker converted to that unit.
						enter1Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.savedPressure[0], unitSpinnerEntry1.getSelectedItem().toString()), 12), true);
						enter2Row.setVisibility( View.VISIBLE );
						spinnerEntry2.setVisibility( View.VISIBLE ); 
						spinnerEntry2.setAdapter(entry2PAdapter);						
						break;
					 case 1:
						unitSpinnerEntry1.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
						selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
						unitSpinnerEntry1.setSelection(selectedIndex, true);
						enter1Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.savedTemperature[0], unitSpinnerEntry1.getSelectedItem().toString()), 12), true);
						enter2Row.setVisibility( View.VISIBLE );
						spinnerEntry2.setVisibility( View.VISIBLE ); 
						spinnerEntry2.setAdapter(entry2TAdapter);	
						
						break;
					
					case 2:
						unitSpinnerEntry1.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
						selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(inEntropyUnit);
						unitSpinnerEntry1.setSelection(selectedIndex, true);
						enter1Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.savedEntropy[0], unitSpinnerEntry1.getSelectedItem().toString()), 12), true);
						enter2Row.setVisibility( View.VISIBLE );
						spinnerEntry2.setVisibility( View.VISIBLE );
						spinnerEntry2.setAdapter(entry2SAdapter);	
						 
						break;
						
					
					default:
						 break;
						 
					}
				}
				
		
			else
			{
			  // Saturated first positions: 0 quality, 1 temperature only, 2 pressure only. The
			  // titles of the last two come from the single quantity labels.
			  String title1Sat[] = getResources().getStringArray(R.array.choix_entree1_Sat);
			  int selectedEntry1 = spinnerEntry1.getSelectedItemPosition();
			  
			  if (selectedEntry1 == 1) {titleEnter1.setText(temperatureLabel);}
			  else if (selectedEntry1 == 2) {titleEnter1.setText(pressureLabel);}
			  else {titleEnter1.setText(title1Sat[selectedEntry1]);};
		      
		      switch (selectedEntry1) {
		      case 0 : 
		    	  unitSpinnerEntry1.setAdapter(SteamPropertyActivity.qualityUnitAdapter);
					selectedIndex = SteamPropertyActivity.qualityUnitAdapter.getPosition(inQualityUnit);
					unitSpinnerEntry1.setSelection(selectedIndex, true);
					// In quality mode the field is set to "0" rather than to a saved quality.
					enter1Edit.setText("0", true);
					enter2Row.setVisibility( View.VISIBLE );
				       spinnerEntry2.setVisibility( View.VISIBLE ); 
		    	      spinnerEntry2.setAdapter(entry2SatAdapter);
		    	      break;
		      case 1 : 
		    	      unitSpinnerEntry1.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
		    	      selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
		    	      unitSpinnerEntry1.setSelection(selectedIndex, true);
		    	      enter1Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.savedTemperature[0], unitSpinnerEntry1.getSelectedItem().toString()), 12), true);
		    	      // Temperature-only and pressure-only modes hide the second row but still
		    	      // give the second spinner the saturated list.
		    	      enter2Row.setVisibility( View.GONE );
		    	       spinnerEntry2.setVisibility( View.GONE ); 
		    	      spinnerEntry2.setAdapter(entry2SatAdapter);
		    	      break;
		      case 2 :
		      			unitSpinnerEntry1.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
		      			selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
		      			unitSpinnerEntry1.setSelection(selectedIndex, true);
		      			enter1Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.savedPressure[0], unitSpinnerEntry1.getSelectedItem().toString()), 12), true);
		      			enter2Row.setVisibility( View.GONE );
					    spinnerEntry2.setVisibility( View.GONE ); 
		    	      spinnerEntry2.setAdapter(entry2SatAdapter);
		            break;
		      }
			}

		   // Records the entry 1 unit left selected after the adapter swap.
		   selectedUnit1 = unitSpinnerEntry1.getSelectedItem().toString();
	  }

	 /**
	  * Rebuilds the second input row after the second spinner changes. It looks at both current
	  * positions, picks the unit list for the second quantity, selects its last input unit, and
	  * fills the field from the saved value.
	  */
	 final void refreshSecondChoices()
	  {
		 Log.v("modifChoix2", "01");
		 
		  int selectedEntry1 =spinnerEntry1.getSelectedItemPosition();
	      int  selectedEntry2 = spinnerEntry2.getSelectedItemPosition();
		 // The second-choice flag is raised at the same point on every path through this method.
		 this.choix2Pending = true;
		 if (saturatedCheckBox.isChecked() == true)
		 {
			 // In saturated mode only first position 0 has a second input, so the temperature-only
			 // and pressure-only modes change nothing here.
			 switch (selectedEntry1)
			 {
			 case 0 : 
				 				String title2[] = getResources().getStringArray(R.array.choix_entree2_Sat);
				 				titleEnter2.setText(title2[selectedEntry2]);
				 				switch (selectedEntry2)
				 				{
				 				case 0 : 
		    						     // The saturated second inputs are 0 pressure, 1
		    						     // temperature and 2 volume, the same order calculate
		    						     // passes to solvePX, solveTX and solveVX.
		    						     unitSpinnerEntry2.setAdapter(SteamPropertyActivity.pressureUnitAdapter);
		      							 selectedIndex = SteamPropertyActivity.pressureUnitAdapter.getPosition(inPressureUnit);
		      							 unitSpinnerEntry2.setSelection(selectedIndex, true);
		      							 enter2Edit.setText(ConversionMath.format(ConversionMath.pressureToUnit(SteamPropertyActivity.savedPressure[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
		    	      					break;
				 				case 1 : 
				 						 unitSpinnerEntry2.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
				 						 selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
		      							 unitSpinnerEntry2.setSelection(selectedIndex, true);
		      							 enter2Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.savedTemperature[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
		      							 break;
				 				case 2 : 
		    				     	unitSpinnerEntry2.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
		      						selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(inVolumeUnit);
		      						unitSpinnerEntry2.setSelection(selectedIndex, true);
		      						enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.savedVolume[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
		    	      					break;
				 				}
				 				break;
			 }
		 }
		 else
		 {
			 String title2[];
			    	  // The non-saturated second lists depend on the first position. Each inner
			    	  // case must keep the order calculate uses for pos2 under that first input.
			    	  switch (selectedEntry1){
			    	  case 0 : 
							 	title2 = getResources().getStringArray(R.array.choix_entree2P);
							 	titleEnter2.setText(title2[selectedEntry2]);
							 	switch (selectedEntry2)
					    	  {
					    	  // After pressure: 0 temperature, 1 enthalpy, 2 entropy, 3 volume.
					    	  case 0 : unitSpinnerEntry2.setAdapter(SteamPropertyActivity.temperatureUnitAdapter);
					    	  			selectedIndex = SteamPropertyActivity.temperatureUnitAdapter.getPosition(inTemperatureUnit);
					    	  			unitSpinnerEntry2.setSelection(selectedIndex, true);
					    	  			enter2Edit.setText(ConversionMath.format(ConversionMath.temperatureToUnit(SteamPropertyActivity.savedTemperature[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
					    	  			break;
					    			
					    	  case 1 : 
					    		  		unitSpinnerEntry2.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
					    		  		selectedIndex = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(inEnthalpyUnit);
					    		  		unitSpinnerEntry2.setSelection(selectedIndex, true);
					    		  		enter2Edit.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedEnthalpy[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
					    		  		break;
					    			
					    	  case 2 : 
					    		  		unitSpinnerEntry2.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
		    	      					selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(inEntropyUnit);
		    	      					unitSpinnerEntry2.setSelection(selectedIndex, true);
		    	      					enter2Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.savedEntropy[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
		    	      					break;
					    	  	
					    	  case 3 :
	    				     			unitSpinnerEntry2.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
	    				     			selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(inVolumeUnit);
	    				     			unitSpinnerEntry2.setSelection(selectedIndex, true);
	    				     			enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.savedVolume[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
			    	      				break;
					    	  default:
					    		  		break;
					    	  }
					    	  
								 	break;
			    	  // After temperature: 0 volume and 1 entropy.
			    	  case 1 : 
								 	title2 = getResources().getStringArray(R.array.choix_entree2T);
								 	titleEnter2.setText(title2[selectedEntry2]);
								 	switch (selectedEntry2)
									{
									case 0 : unitSpinnerEntry2.setAdapter(SteamPropertyActivity.volumeUnitAdapter);
											selectedIndex = SteamPropertyActivity.volumeUnitAdapter.getPosition(inVolumeUnit);
											unitSpinnerEntry2.setSelection(selectedIndex, true);
											enter2Edit.setText(ConversionMath.format(ConversionMath.volumeToUnit(SteamPropertyActivity.savedVolume[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
											break;
									case 1 :	unitSpinnerEntry2.setAdapter(SteamPropertyActivity.entropyUnitAdapter);
										    	selectedIndex = SteamPropertyActivity.entropyUnitAdapter.getPosition(inEntropyUnit);
										        unitSpinnerEntry2.setSelection(selectedIndex, true);
										        enter2Edit.setText(ConversionMath.format(ConversionMath.entropyToUnit(SteamPropertyActivity.savedEntropy[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
										        break;
									default:
										    	break;
									}
									
								 	break;
			    	  // After entropy only enthalpy is offered, at position 0. Any other position
			    	  // leaves the unit spinner and field as they were.
			    	  case 2 :   					
									 	title2 = getResources().getStringArray(R.array.choix_entree2S);
									 	titleEnter2.setText(title2[selectedEntry2]);
									 	switch (selectedEntry2)
										{
										case 0 : 
		      								unitSpinnerEntry2.setAdapter(SteamPropertyActivity.enthalpyUnitAdapter);
		      								selectedIndex = SteamPropertyActivity.enthalpyUnitAdapter.getPosition(inEnthalpyUnit);
		      								unitSpinnerEntry2.setSelection(selectedIndex, true);
		      								enter2Edit.setText(ConversionMath.format(ConversionMath.enthalpyToUnit(SteamPropertyActivity.savedEnthalpy[0], unitSpinnerEntry2.getSelectedItem().toString()), 12), true);
	    	      								break;
		    	      				
		    	      			}
									 	
									break;
									
			    	  }
	  }
	 }

}
