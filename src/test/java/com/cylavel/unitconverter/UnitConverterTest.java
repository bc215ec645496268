package com.cylavel.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    private final UnitActvity screen = Robolectric.buildActivity(UnitActvity.class).setup().get();

    private void pickCategory(String name) {
        shadowOf(screen).clickMenuItem(R.id.drawer_toggle);
        ListView list = screen.findViewById(R.id.lvCategory);
        assertEquals(View.VISIBLE, list.getVisibility());
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(View.GONE, list.getVisibility());
    }

    private static void pickUnit(Spinner spinner, String unit) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(unit)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String convert(String from, String to, String value) {
        pickUnit(screen.findViewById(R.id.from_spinner), from);
        pickUnit(screen.findViewById(R.id.to_spinner), to);
        ((TextView) screen.findViewById(R.id.etvalue)).setText(value);
        return ((TextView) screen.findViewById(R.id.result_txt)).getText().toString();
    }

    @Test
    public void convertsInTheChosenCategoryAndKeepsTheChoice() {
        pickCategory("Length");
        assertEquals("Length", screen.getActionBar().getTitle());
        assertEquals("12", convert("Foot", "Inch", "1"));

        UnitActvity again = Robolectric.buildActivity(UnitActvity.class).setup().get();
        assertEquals("Length", again.getActionBar().getTitle());
        assertEquals("Foot", ((Spinner) again.findViewById(R.id.from_spinner)).getSelectedItem());
        assertEquals("Inch", ((Spinner) again.findViewById(R.id.to_spinner)).getSelectedItem());
    }

    @Test
    public void temperatureScalesHaveTheirOffsets() {
        pickCategory("Temperature");
        assertEquals("212", convert("Celsius", "Fahrenheit", "100"));
        assertEquals("-40", convert("Celsius", "Fahrenheit", "-40"));
        assertEquals("20", convert("Fahrenheit", "Celsius", "68"));
        assertEquals("273.15", convert("Celsius", "Kelvin", "0"));
        assertEquals("0", convert("Rankine", "Celsius", "491.67"));
    }

    @Test
    public void factorsOfOtherCategories() {
        pickCategory("Angle");
        assertEquals("57.295", convert("Radian", "Degree", "1"));
        assertEquals("1", convert("Minutes", "Degree", "60"));
        pickCategory("Speed");
        assertEquals("1.6093", convert("Mile/Hour", "Kilometer/Hour", "1"));
        pickCategory("Length");
        assertEquals("0.0254", convert("Mil thou", "Millimeter", "1"));
        pickCategory("Volume");
        assertEquals("0.94635", convert("Quart(US)", "Liter", "1"));
    }

    @Test
    public void terabyteIsEightTerabits() {
        pickCategory("Digital Storage");
        assertEquals("8", convert("Terabyte", "Terabit", "1"));
        assertEquals("1024", convert("Petabyte", "Terabyte", "1"));
    }

    @Test
    public void fuelConsumptionPerDistanceIsTheInverse() {
        pickCategory("Fuel Consumption");
        assertEquals("23.521", convert("Liter/100km", "Mile/gallon(US)", "10"));
        assertEquals("10", convert("Km/liter", "Liter/100km", "10"));
        assertEquals("10", convert("Mile/gallon(US)", "Gallon(US)/100mile", "10"));
    }

    @Test
    public void negativeValuesAsTheyAreTyped() {
        pickCategory("Temperature");
        assertEquals("-40", convert("Celsius", "Fahrenheit", "40-"));
        convert("Celsius", "Fahrenheit", "-");
        assertEquals("32", convert("Celsius", "Fahrenheit", "-."));
        assertEquals("31.1", convert("Celsius", "Fahrenheit", "-.5"));
    }
}
