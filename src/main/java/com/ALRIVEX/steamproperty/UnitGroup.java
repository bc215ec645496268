/*
 * Builds the list of unit names offered for one quantity type, filtered by the unit_metric,
 * unit_imperial and unit_others preferences, each of which defaults to true. entries holds a
 * UnitEntry for each kept name, and units holds the bare names in the same order. Types 0 to 4 go
 * through addUnits, type 5 keeps every quality name, and any other type leaves both lists empty.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garrivia.R;

import java.util.ArrayList;

public final class UnitGroup {
	ArrayList entries = new ArrayList();
	ArrayList units = new ArrayList();
	
	UnitGroup(int unitType, Context context) {
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isMetric = sharedPrefs.getBoolean("unit_metric", true);
		boolean isImperial = sharedPrefs.getBoolean("unit_imperial", true);
		boolean isOther = sharedPrefs.getBoolean("unit_others", true);
		
		switch (unitType) {
	    case 0: // pressure
	    	Resources res = context.getResources();
	    	addUnits(unitType, res.getStringArray(R.array.unite_Pressure), res.getStringArray(R.array.unite_Pressure_met), res.getStringArray(R.array.unite_Pressure_imp), isMetric, isImperial, isOther);
	    	break;
	    case 1: // temperature
	    	res = context.getResources();
	    	addUnits(unitType, res.getStringArray(R.array.unite_temperature), res.getStringArray(R.array.unite_temperature_met), res.getStringArray(R.array.unite_temperature_imp), isMetric, isImperial, isOther);
	    	break;
	    case 2: // volume
	    	res = context.getResources();
	    	addUnits(unitType, res.getStringArray(R.array.unite_Volume), res.getStringArray(R.array.unite_Volume_met), res.getStringArray(R.array.unite_Volume_imp), isMetric, isImperial, isOther);
	    	break;
	    case 3: // entropy
	    	res = context.getResources();
	    	addUnits(unitType, res.getStringArray(R.array.unite_Entropy), res.getStringArray(R.array.unite_Entropy_met), res.getStringArray(R.array.unite_Entropy_imp), isMetric, isImperial, isOther);
	    	break;
		case 4: // enthalpy
	    	res = context.getResources();
	    	addUnits(unitType, res.getStringArray(R.array.unite_Enthalpy), res.getStringArray(R.array.unite_Enthalpy_met), res.getStringArray(R.array.unite_Enthalpy_imp), isMetric, isImperial, isOther);
	    	break;
		case 5: // quality, listed without unit-system filtering
	    	String p[] = context.getResources().getStringArray(R.array.unite_Quality);
			for (int i = 0; i < p.length; i++ ) {
				entries.add(new UnitEntry(unitType, p[i]));
				units.add(p[i]);
			}
	    	break;
		default:
			
		}//end of switch
	}
	
	/**
	 * toutes is the full list, and metriques and imperiales are the subsets. A name in neither
	 * subset counts as other. Example: with only isMetric true, a name found in metriques is kept,
	 * one found only in imperiales is dropped, and one found in neither is also dropped.
	 */
	private void addUnits(int unitType, String toutes[],String metriques[],String imperiales[], boolean isMetric, boolean isImperial, boolean isOther) {
		
		// Clearing first makes the lists hold only the result of this call.
		units.clear();
		entries.clear();
		for (int i = 0; i < toutes.length; i++ ) {
			Log.v("creerList","unite = "+ toutes[i]);
			boolean isUnitMetric = contains(toutes[i], metriques);
			boolean isUnitImperial = contains(toutes[i], imperiales);
			boolean isUnitOthers = !isUnitMetric && !isUnitImperial;
			
			// A name that is in both subsets is kept if either metric or imperial is enabled.
			if ((isUnitMetric && isMetric) || (isUnitImperial && isImperial) || (isUnitOthers && isOther)) {
					entries.add(new UnitEntry(unitType, toutes[i]));
					units.add(toutes[i]);
			}
		}
	}
	
	/**
	 * Linear search using equals; returns false for an empty array.
	 */
	private static boolean contains(String test, String[] tab) {
		int i = 0;
		while (i<tab.length && ! test.equals(tab[i])) {
			i++;
		}
		return (i<tab.length);
	}
}
