package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DistillationTest {

    private final dist screen = Robolectric.buildActivity(dist.class).setup().get();

    /** Opens the page the last action started and returns its title and HTML. */
    private String[] page() {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScrollTextView.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ScrollTextView.class, next).setup().get();
        WebView view = page.findViewById(R.id.webView1);
        return new String[] {page.getTitle().toString(), shadowOf(view).getLastLoadDataWithBaseURL().data};
    }

    private String[] calculate(String q, String reflux) {
        shadowOf(screen).clickMenuItem(R.id.distillation_examples);
        ((EditText) screen.findViewById(R.id.qedit)).setText(q);
        ((EditText) screen.findViewById(R.id.rdedit)).setText(reflux);
        screen.findViewById(R.id.calculate).performClick();
        return page();
    }

    @Test
    public void examplesGiveTheStageTableAndHelpShowsTheSymbols() {
        shadowOf(screen).clickMenuItem(R.id.distillation_examples);
        assertEquals("4", ((EditText) screen.findViewById(R.id.alphaedit)).getText().toString());
        screen.findViewById(R.id.calculate).performClick();
        String[] result = page();
        assertEquals("Result", result[0]);
        assertTrue(result[1], result[1].contains("number of theoritcal plates: 4.244<br><br>minimum reflux ratio is 0.7<br>"));
        assertTrue(result[1], result[1].contains("<td width='88' bgcolor='#66CCFF'>4</td>"));

        shadowOf(screen).clickMenuItem(R.id.distillation_help);
        String[] help = page();
        assertEquals("Help", help[0]);
        assertTrue(help[1], help[1].contains("relative volatility"));
    }

    @Test
    public void feedConditionAndMinimumReflux() {
        // saturated liquid and saturated vapour feeds
        assertTrue(calculate("1", "2")[1].contains("plates: 3.943<br><br>minimum reflux ratio is 0.333<br>"));
        assertTrue(calculate("0", "2")[1].contains("plates: 4.668<br><br>minimum reflux ratio is 1.333<br>"));
        // a reflux below the minimum gives no stages
        String[] below = calculate("0.5", "0.5");
        assertEquals("Message", below[0]);
        assertTrue(below[1], below[1].contains("Rd < min Rd(0.7"));
        // a field that is no number
        String[] bad = calculate("half", "2");
        assertTrue(bad[1], bad[1].contains("Error in input"));
    }
}
