package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.Titration.Results;

import app.table.HtmlTableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TitrTest {

    private static titr start() {
        return Robolectric.buildActivity(titr.class).setup().get();
    }

    private static void set(titr a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Calculate, start titrp as titr does and let its surface draw; the curve's pH values. */
    private static double[] curve(titr a) {
        a.findViewById(R.id.calculate).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(titrp.class.getName(), next.getComponent().getClassName());
        titrp p = Robolectric.buildActivity(titrp.class, next).setup().get();
        GraphView g = (GraphView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        g.surfaceChanged(g.getHolder(), 0, g.getWidth(), g.getHeight());
        return a.phValues;
    }

    @Test
    public void exampleGivesTheWeakAcidWeakBaseCurve() {
        titr a = start();
        shadowOf(a).clickMenuItem(R.id.titration_examples);
        double[] ph = curve(a);
        // 50 mL of 0.01 M acid (pKa 4.744) titrated with 0.1 M base (pKb 4.744), 0.1 mL a point
        assertEquals(3.38, ph[0], 0.01);
        assertEquals(4.74, ph[25], 0.05);   // half way
        assertEquals(7.0, ph[50], 0.01);    // equivalence, equal pKa and pKb
        assertEquals(9.73, ph[200], 0.01);  // 20 mL: base and its acid 3:1
        // the plot's right edge is the last volume grid line, its top the last pH grid line
        assertEquals(20.0, titr.gridMaxVolume, 1e-9);
        assertEquals(13.0, titr.finalPh, 1e-9);
    }

    @Test
    public void strongAcidWithStrongBase() {
        titr a = start();
        shadowOf(a).clickMenuItem(R.id.titration_examples);
        set(a, R.id.pkaedit, "0");
        set(a, R.id.pkbedit, "0");
        double[] ph = curve(a);
        assertEquals(100.0, titr.acidKs[1], 0);
        assertEquals(2.0, ph[0], 0.01);
        assertEquals(7.0, ph[50], 0.01);
        assertEquals(12.33, ph[200], 0.01);
    }

    @Test
    public void menusSetTheIndicatorAndShowHelp() {
        titr a = start();
        shadowOf(a).clickMenuItem(R.id.titration_help);
        assertEquals(ScrollTextView.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Help", ScrollTextView.title);
        assertTrue(ScrollTextView.helpContent.contains("pKa = -Log(Ka)"));

        shadowOf(a).clickMenuItem(R.id.ph_indicator);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(0);
        assertEquals(1, titr.selectedIndex);
        assertEquals(3.10, titr.tempValue, 0);
        assertEquals("Methyl orange, 3.1-4.4", titr.lastMessage);
    }

    @Test
    public void valuesOutOfRangeAreRefused() {
        titr a = start();
        shadowOf(a).clickMenuItem(R.id.titration_examples);
        set(a, R.id.phmaxedit, "5");
        a.findViewById(R.id.calculate).performClick();
        assertEquals(ScrollTextView.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ScrollTextView.helpContent.contains("at least 5"));

        set(a, R.id.phmaxedit, "13");
        set(a, R.id.vtitedit, "x");
        a.findViewById(R.id.calculate).performClick();
        assertEquals("Error in input", ScrollTextView.helpContent);
        shadowOf(a).getNextStartedActivity();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pkListsWithCommaAndSpaceAreRefused() {
        titr a = start();
        shadowOf(a).clickMenuItem(R.id.titration_examples);
        for (String pk : new String[] {"2.12, 7.21, 12.0", "4.744, 4.744"}) {
            set(a, R.id.pkaedit, pk);
            a.findViewById(R.id.calculate).performClick();
            assertEquals("Error in input", ScrollTextView.helpContent);
            assertEquals(ScrollTextView.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void pkValuesListsAcidsAndBases() {
        titr a = start();
        shadowOf(a).clickMenuItem(R.id.pkvalues);
        Intent next = shadowOf(a).getNextStartedActivity();
        Results r = Robolectric.buildActivity(Results.class, next).setup().get();
        ListAdapter list = r.getListAdapter();
        assertEquals(50, list.getCount());
        assertEquals("Acetic acid|4.74||", row(r, list, 1));
        assertEquals("Phosphoric acid|2.12|7.21|12.0", row(r, list, 19));
        assertEquals("STRONG ACID|0.0||", row(r, list, 22));
        assertEquals("Base|pKb1|pKb2|pKb3", row(r, list, 27));
        assertEquals("Ammonia|4.74||", row(r, list, 29));
    }

    @Test
    public void tableOfFiveColumnsShowsTheFifth() {
        titr a = start();
        ListAdapter list = new HtmlTableAdapter(new String[][] {{"a"}, {"b"}, {"c"}, {"d"}, {"<b>e</b>"}}, a);
        View v = list.getView(0, null, null);
        assertEquals("e", ((TextView) v.findViewById(R.id.textView5)).getText().toString());
    }

    private static String row(Results r, ListAdapter list, int position) {
        View v = list.getView(position, null, r.getListView());
        String s = "";
        for (int id : new int[] {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4})
            s += (s.isEmpty() ? "" : "|") + ((TextView) v.findViewById(id)).getText();
        return s;
    }
}
