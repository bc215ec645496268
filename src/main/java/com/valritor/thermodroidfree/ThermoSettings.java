package com.valritor.thermodroidfree;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrivia.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public final class ThermoSettings {
    static Context appContext;
    public ThermodroidActivity activity;
    DecimalFormat numberFormat;
    public boolean metricUnits;
    public int selectedIndex;
    public double temperature;
    public double pressure;
    public double specificVolume;
    public double volume;
    public double enthalpy;
    public double entropy;
    public double latentHeat;
    public double heatCoefficient;
    public double viscosity;
    public double thermalConductivity;
    public double heatCapacityCv;
    public double surfaceTension;
    public double prandtl;
    public double angularVelocity;
    public double ratioFactor;
    public double heatCapacityRatio;
    public String elementName;
    public String elementKey;
    public String statusMessage;
    public String statusText;
    public int statusCode;
    public int unitIndex;
    public String pendingText = "";
    public final String prefsName = "thermodroid_cfg";
    public Unit selectedTempUnit;
    public Unit selectedPressureUnit;
    double lowerLimit;
    double upperLimit;
    String lastInput;
    public Unit[] temperatureUnits;
    public Unit[] pressureUnits;
    ElementDatabase database;
    ElementSetLoader propertyTable;
    DecimalFormatSymbols formatSymbols;
    private String formatPattern;
    public boolean dirty;
    /** Vapour fraction of the state (0 liquid, 1 vapour). */
    public double quality;
    /** Values typed on the main screen, as entered. */
    public double minTemperature, outletTemperature, efficiency, pressureDrop;
    /** Set when a dialog of the screen is cancelled or dismissed. */
    public boolean dialogClosed;
    /** Fluid and property lists of the choice dialogs, with the item chosen in each. */
    public String[] fluidItems, propertyItems;
    public ChoicePopup fluidPopup = new ChoicePopup(), propertyPopup = new ChoicePopup();
    /** The state above as an HTML page (saved by ReportSaver). */
    public ThermoReport report = new ThermoReport(this);

    public ThermoSettings(Context appCtx) {
        appContext = appCtx;
        this.selectedIndex = 0;
        this.numberFormat = (DecimalFormat) NumberFormat.getInstance();
        this.formatSymbols = new DecimalFormatSymbols();
        this.formatSymbols.setDecimalSeparator('.');
        this.formatSymbols.setGroupingSeparator('\u0000');
        this.numberFormat.setDecimalFormatSymbols(this.formatSymbols);
        this.formatPattern = "#.################";
        this.metricUnits = true;
        this.dirty = false;
        loadPreferences();
        this.temperatureUnits = new Unit[4];
        this.pressureUnits = new Unit[8];
        this.temperatureUnits[0] = new Unit(appContext.getString(R.string.sitk), 1.0d, 0.0d);
        this.temperatureUnits[1] = new Unit(appContext.getString(R.string.sitc), 1.0d, -273.15d);
        this.temperatureUnits[2] = new Unit(appContext.getString(R.string.sitf), 1.8d, -459.67d);
        this.temperatureUnits[3] = new Unit(appContext.getString(R.string.sitr), 1.8d, 0.0d);
        this.pressureUnits[0] = new Unit(appContext.getString(R.string.sippa), 1.0d, 0.0d);
        this.pressureUnits[0].displayPattern = "0.0";
        this.pressureUnits[1] = new Unit(appContext.getString(R.string.sipkpa), 0.001d, 0.0d);
        this.pressureUnits[1].displayPattern = "0.000";
        this.pressureUnits[2] = new Unit(appContext.getString(R.string.sipbar), 1.0E-5d, 0.0d);
        this.pressureUnits[2].displayPattern = "0.0000";
        this.pressureUnits[3] = new Unit(appContext.getString(R.string.sipat), 1.019716213E-5d, 0.0d);
        this.pressureUnits[3].displayPattern = "0.0000";
        this.pressureUnits[4] = new Unit(appContext.getString(R.string.sipatm), 9.86923267E-6d, 0.0d);
        this.pressureUnits[4].displayPattern = "0.0000";
        this.pressureUnits[5] = new Unit(appContext.getString(R.string.sippsia), 1.450377E-4d, 0.0d);
        this.pressureUnits[5].displayPattern = "0.000";
        this.pressureUnits[6] = new Unit(appContext.getString(R.string.sippsig), 1.450377E-4d, -14.69595d);
        this.pressureUnits[6].displayPattern = "0.000";
        this.pressureUnits[7] = new Unit(appContext.getString(R.string.siptorr), 0.00750061683d, 0.0d);
        this.pressureUnits[7].displayPattern = "0.00";
        this.selectedTempUnit = new Unit(this.temperatureUnits[0]);
        this.selectedPressureUnit = new Unit(this.pressureUnits[0]);
        this.unitIndex = 0;
        this.lowerLimit = -1.0d;
        this.upperLimit = 1.0d;
        this.lastInput = "";
        this.pendingText = "";
        this.propertyTable = new ElementSetLoader(appCtx, this);
        this.propertyTable.findOrAdd("name", 0);
        this.propertyTable.findOrAdd("Tc", 1);
        this.propertyTable.findOrAdd("Pc", 1);
        this.propertyTable.findOrAdd("vc", 1);
        this.propertyTable.findOrAdd("acic", 1);
        this.propertyTable.findOrAdd("molarw", 1);
        this.propertyTable.findOrAdd("Hoffset", 1);
        this.propertyTable.findOrAdd("idealHa", 1);
        this.propertyTable.findOrAdd("idealHb", 1);
        this.propertyTable.findOrAdd("idealHc", 1);
        this.propertyTable.findOrAdd("idealHd", 1);
        this.propertyTable.findOrAdd("idealHe", 1);
        this.propertyTable.findOrAdd("idealHf", 1);
        this.propertyTable.findOrAdd("idealsG", 1);
        this.propertyTable.findOrAdd("Ttp", 1);
        this.propertyTable.findOrAdd("Ptp", 1);
        this.propertyTable.findOrAdd("ispolar", 2);
        this.propertyTable.findOrAdd("lam1", 1);
        this.propertyTable.findOrAdd("lam2", 1);
        this.propertyTable.findOrAdd("lam3", 1);
        this.propertyTable.findOrAdd("lam4", 1);
        this.propertyTable.findOrAdd("lam5", 1);
        this.propertyTable.findOrAdd("lam6", 1);
        this.propertyTable.findOrAdd("visA", 1);
        this.propertyTable.findOrAdd("visB", 1);
        this.propertyTable.findOrAdd("visC", 1);
        this.propertyTable.findOrAdd("visD", 1);
        this.propertyTable.findOrAdd("antA", 1);
        this.propertyTable.findOrAdd("antB", 1);
        this.propertyTable.findOrAdd("antC", 1);
        this.propertyTable.findOrAdd("antD", 1);
        this.propertyTable.findOrAdd("antE", 1);
        this.propertyTable.findOrAdd("antF", 1);
        this.ratioFactor = 0.333d;
    }

    public final double parseLocaleNumber(String txt) throws ParseException {
        String clean = txt.trim();
        if (clean.indexOf(44) >= 0 && clean.indexOf(46) >= 0) {
            clean = clean.replaceAll(",", "");
        } else if (clean.indexOf(44) >= 0) {
            clean = clean.replaceAll(",", ".");
        }
        return this.numberFormat.parse(clean).doubleValue();
    }

    public final String formatNumber(double x) {
        this.numberFormat.applyPattern(this.formatPattern);
        return this.numberFormat.format(x);
    }

    public final void loadPreferences() {
        SharedPreferences prefs = appContext.getSharedPreferences("thermodroid_cfg", Context.MODE_PRIVATE);
        this.elementName = prefs.getString("element", "methane");
        this.elementKey = this.elementName;
        this.temperature = prefs.getFloat("T", 111.39554f);
        this.pressure = prefs.getFloat("P", 100000.0f);
        this.specificVolume = prefs.getFloat("v", 0.0023597805f);
        this.volume = prefs.getFloat("V", 0.0f);
        this.enthalpy = prefs.getFloat("h", -5579.6177f);
        this.entropy = prefs.getFloat("s", 4.7568507f);
        this.latentHeat = prefs.getFloat("hlv", 512.51825f);
        this.heatCoefficient = prefs.getFloat("hc", 3.48f);
        this.viscosity = prefs.getFloat("visc", 0.1153f);
        this.thermalConductivity = prefs.getFloat("lam", 0.1956f);
        this.heatCapacityCv = prefs.getFloat("cv", 0.0f);
        this.heatCapacityRatio = prefs.getFloat("cpcv", 0.0f);
        this.angularVelocity = prefs.getFloat("avel", 0.0f);
        this.prandtl = prefs.getFloat("pr", 0.0f);
        this.surfaceTension = prefs.getFloat("sigma", 0.0f);
    }

    public final void savePreferences() {
        SharedPreferences.Editor editor = appContext.getSharedPreferences("thermodroid_cfg", Context.MODE_PRIVATE).edit();
        editor.putString("element", this.elementName);
        editor.putFloat("T", (float) this.temperature);
        editor.putFloat("P", (float) this.pressure);
        editor.putFloat("v", (float) this.specificVolume);
        editor.putFloat("V", (float) this.volume);
        editor.putFloat("h", (float) this.enthalpy);
        editor.putFloat("s", (float) this.entropy);
        editor.putFloat("hlv", (float) this.latentHeat);
        editor.putFloat("hc", (float) this.heatCoefficient);
        editor.putFloat("visc", (float) this.viscosity);
        editor.putFloat("lam", (float) this.thermalConductivity);
        editor.putFloat("cv", (float) this.heatCapacityCv);
        editor.putFloat("cpcv", (float) this.heatCapacityRatio);
        editor.putFloat("avel", (float) this.angularVelocity);
        editor.putFloat("pr", (float) this.prandtl);
        editor.putFloat("sigma", (float) this.surfaceTension);
        editor.commit();
    }
}
