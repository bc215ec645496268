package com.cylavel.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Digital storage factors, and negative values with the minus typed before or after. */
@RunWith(RobolectricTestRunner.class)
public class UnitInputTest {

    private final UnitActvity screen = Robolectric.buildActivity(UnitActvity.class).setup().get();

    private void pickCategory(String name) {
        shadowOf(screen).clickMenuItem(R.id.drawer_toggle);
        ListView list = screen.findViewById(R.id.lvCategory);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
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
    public void terabyteIsEightTerabits() {
        pickCategory("Digital Storage");
        assertEquals("8", convert("Terabyte", "Terabit", "1"));
        assertEquals("1024", convert("Petabyte", "Terabyte", "1"));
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
