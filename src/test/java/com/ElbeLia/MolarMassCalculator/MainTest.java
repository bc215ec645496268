package com.ElbeLia.MolarMassCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private static String calculate(String formula) {
        Main a = Robolectric.buildActivity(Main.class).setup().get();
        ((EditText) a.findViewById(R.id.autocomplete_element)).setText(formula);
        a.findViewById(R.id.Button01).performClick();
        return ((EditText) a.findViewById(R.id.Output)).getText().toString();
    }

    @Test
    public void formulaGivesMolarMassAndPercentages() {
        String out = calculate("H2SO4");
        assertTrue(out, out.startsWith("H2SO4: 98.09 g/mol"));
        assertTrue(out, out.contains("Hydrogen -- 2.06%"));
        assertTrue(out, out.contains("Sulfur -- 32.69%"));
        assertTrue(out, out.contains("Oxygen -- 65.25%"));
    }

    @Test
    public void bracketGroupsAreMultiplied() {
        assertTrue(calculate("Ca(OH)2").startsWith("Ca(OH)2: 74.1 g/mol"));
        // nested groups
        assertTrue(calculate("K4(Fe(CN)6)").startsWith("K4(Fe(CN)6): 368.37 g/mol"));
    }

    @Test
    public void spacesBetweenElementsAreIgnored() {
        String out = calculate("Na Cl");
        assertTrue(out, out.startsWith("NaCl: 58.44 g/mol"));
        assertTrue(out, out.contains("Chlorine -- 60.66%"));
    }

    @Test
    public void unknownSymbolIsRefused() {
        assertEquals("", calculate("Xy2"));
        assertEquals("Error in input", ShadowToast.getTextOfLatestToast());
    }
}
