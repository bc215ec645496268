/*
 * Holds a static lookup table from English element names to translated names, plus two helpers
 * that read and write integers in the app's default SharedPreferences. The table is filled once
 * when the class is first loaded, and the helpers never touch it. AdCounter uses readInt and
 * writeInt as a pair: it reads a value, adds one and writes it back, so a missing key gives -1 + 1
 * = 0. Neither helper reports failure, and a null context turns both into no-ops apart from the -1
 * return.
 */
package com.selravo.ptable.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

public final class PrefsHelper {

	/**
	 * Keys are exact, case-sensitive English spellings, so a lookup of "Sulfur" misses the
	 * "Sulphur" entry and get returns null; several entries map a name to itself.
	 */
	public static final HashMap<String, String> translations;
	
	static {
		// This runs once at class load, before any static method here can run, so the table is
		// complete whenever it is read.
		translations = new HashMap<String, String>();
		translations.put("Hydrogen", "Hydrogene");
		translations.put("Helium", "Helium");
		translations.put("Lithium", "Lithium");
		translations.put("Beryllium", "Beryllium");
		translations.put("Boron", "Bore");
		translations.put("Carbon", "Carbone");
		translations.put("Nitrogen", "Azote");
		translations.put("Oxygen", "Oxygene");
		translations.put("Fluorine", "Fluor");
		translations.put("Neon", "Neon");
		translations.put("Sodium", "Sodium");
		translations.put("Magnesium", "Magnesium");
		translations.put("Aluminium", "Aluminium");
		translations.put("Silicon", "Silicium");
		translations.put("Phosphorus", "Phosphore");
		translations.put("Sulphur", "Soufre");
		translations.put("Chlorine", "Chlore");
		translations.put("Argon", "Argon");
		translations.put("Potassium", "Potassium");
		translations.put("Calcium", "Calcium");
		translations.put("Scandium", "Scandium");
		translations.put("Titanium", "Titane");
		translations.put("Vanadium", "Vanadium");
		translations.put("Chromium", "Chrome");
		translations.put("Manganese", "Manganese");
		translations.put("Iron", "Fer");
		translations.put("Cobalt", "Cobalt");
		translations.put("Nickel", "Nickel");
		translations.put("Copper", "Cuivre");
		translations.put("Zinc", "Zinc");
		translations.put("Gallium", "Gallium");
		translations.put("Germanium", "Germanium");
		translations.put("Arsenic", "Arsenic");
		translations.put("Selenium", "Selenium");
		translations.put("Bromine", "Brome");
		translations.put("Krypton", "Krypton");
		translations.put("Rubidium", "Rubidium");
		translations.put("Strontium", "Strontium");
		translations.put("Yttrium", "Yttrium");
		translations.put("Zirconium", "Zirconium");
		translations.put("Niobium", "Niobium");
		translations.put("Molybdenum", "Molybdene");
		translations.put("Technetium", "Technetium");
		translations.put("Ruthenium", "Ruthenium");
		translations.put("Rhodium", "Rhodium");
		translations.put("Palladium", "Palladium");
		translations.put("Silver", "Argent");
		translations.put("Cadmium", "Cadmium");
		translations.put("Indium", "Indium");
		translations.put("Tin", "Etain");
		translations.put("Antimony", "Antimoine");
		translations.put("Tellurium", "Tellure");
		translations.put("Iodine", "Iode");
		translations.put("Xenon", "Xenon");
		translations.put("Caesium", "Cesium");
		translations.put("Barium", "Baryum");
		translations.put("Lanthanum", "Lanthane");
		translations.put("Cerium", "Cerium");
		translations.put("Praseodymium", "Praseodyme");
		translations.put("Neodymium", "Neodyme");
		translations.put("Promethium", "Promethium");
		translations.put("Samarium", "Samarium");
		translations.put("Europium", "Europium");
		translations.put("Gadolinium", "Gadolinium");
		translations.put("Terbium", "Terbium");
		translations.put("Dysprosium", "Dysprosium");
		translations.put("Holmium", "Holmium");
		translations.put("Erbium", "Erbium");
		translations.put("Thulium", "Thulium");
		translations.put("Ytterbium", "Ytterbium");
		translations.put("Lutetium", "Lutecium");
		translations.put("Hafnium", "Hafnium");
		translations.put("Tantalum", "Tantale");
		translations.put("Tungsten", "Tungstene");
		translations.put("Rhenium", "Rhenium");
		translations.put("Osmium", "Osmium");
		translations.put("Iridium", "Iridium");
		translations.put("Platinum", "Platine");
		translations.put("Gold", "Or");
		translations.put("Mercury", "Mercure");
		translations.put("Thallium", "Thallium");
		translations.put("Lead", "Plomb");
		translations.put("Bismuth", "Bismuth");
		translations.put("Polonium", "Polonium");
		translations.put("Astatine", "Astate");
		translations.put("Radon", "Radon");
		translations.put("Francium", "Francium");
		translations.put("Radium", "Radium");
		translations.put("Actinium", "Actinium");
		translations.put("Thorium", "Thorium");
		translations.put("Protactinium", "Protactinium");
		translations.put("Uranium", "Uranium");
		translations.put("Neptunium", "Neptunium");
		translations.put("Plutonium", "Plutonium");
		translations.put("Americium", "Americium");
		translations.put("Curium", "Curium");
		translations.put("Berkelium", "Berkelium");
		translations.put("Californium", "Californium");
		translations.put("Einsteinium", "Einsteinium");
		translations.put("Fermium", "Fermium");
		translations.put("Mendelevium", "Mendelevium");
		translations.put("Nobelium", "Nobelium");
		translations.put("Lawrencium", "Lawrencium");
		translations.put("Rutherfordium", "Rutherfordium");
		translations.put("Dubnium", "Dubnium");
		translations.put("Seaborgium", "Seaborgium");
		translations.put("Bohrium", "Bohrium");
		translations.put("Hassium", "Hassium");
		translations.put("Meitnerium", "Meitnerium");
		translations.put("Darmstadtium", "Darmstadtium");
		translations.put("Roentgenium", "Roentgenium");
		translations.put("Copernicium", "Copernicium");
		translations.put("Ununtrium", "Ununtrium");
		translations.put("Flerovium", "Flerovium");
		translations.put("Ununpentium", "Ununpentium");
		translations.put("Livermorium", "Livermorium");
		translations.put("Ununseptium", "Ununseptium");
		translations.put("Ununoctium", "Ununoctium");
	}

    /**
     * Reads an integer property from shared prefs.
     */
    public static int readInt(String what, Context ctx) {
        // A null context cannot reach SharedPreferences, so it falls back to the same -1 used for
        // a missing key, and callers cannot tell the two cases apart.
        if (ctx != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            // The default of -1 applies when the key has never been written; the first AdCounter
            // call, for example, reads -1 and stores 0. getInt throws ClassCastException if the
            // key holds a non-int value.
            return prefs.getInt(what, -1);
        }
        return -1;
    }

    /**
     * Persists an integer property in shared prefs.
     */
    public static void writeInt(Context ctx, String key, int value) {
        // With no context the value is dropped, so AdCounter returns 0 on every call because
        // nothing is ever stored.
        if (ctx == null) {
            return;
        }

        // This uses the same default preferences file as readInt, so readInt sees a value written
        // here under the same key.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Each call opens its own editor, so each commit writes one key.
        SharedPreferences.Editor editor = prefs.edit();
        // putInt replaces any earlier value stored under the key, whatever its type.
        editor.putInt(key, value);
        // commit writes synchronously before returning, and its boolean result is discarded here.
        editor.commit();
    }

}
