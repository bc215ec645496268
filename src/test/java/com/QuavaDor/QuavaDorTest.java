package com.QuavaDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuavaDorTest {

    private static String search(String mass) {
        QuavaDor a = Robolectric.buildActivity(QuavaDor.class).setup().get();
        ((EditText) a.findViewById(R.id.mw)).setText(mass);
        a.findViewById(R.id.calculate).performClick();
        return shadowOf((WebView) a.findViewById(R.id.result)).getLastLoadDataWithBaseURL().data;
    }

    /** The formula cells of the result table, best first. */
    private static List<String> formulas(String html) {
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("bgcolor='#66CCFF'>([^<]*)<").matcher(html);
        while (m.find()) list.add(m.group(1));
        return list;
    }

    @Test
    public void massGivesTheNearestFormulas() {
        List<String> rows = formulas(search("46.069"));
        assertEquals(6, rows.size());
        assertEquals("C2H6O", rows.get(0));
        assertEquals("CH6N2", rows.get(1));
    }

    @Test
    public void searchStopsAtTheElementCaps() {
        // above every composition: the nearest is the one with each element at its cap
        assertEquals("C24H48N8O12", formulas(search("1000")).get(0));
        // more than 1000 away from every composition: no row is filled
        assertEquals("", formulas(search("2000")).get(0));
    }

    @Test
    public void badInputShowsTheError() {
        assertTrue(search("").contains("Error in input"));
        assertTrue(search("4x").contains("Error in input"));
    }
}
