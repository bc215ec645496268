package com.ElbeLia.MolarMassCalculator;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupWithoutCountTest {

    @Test
    public void groupWithoutCountIsCountedOnce() {
        Main a = Robolectric.buildActivity(Main.class).setup().get();
        ((EditText) a.findViewById(R.id.autocomplete_element)).setText("Ca(OH)");
        a.findViewById(R.id.Button01).performClick();
        String out = ((EditText) a.findViewById(R.id.Output)).getText().toString();
        assertTrue(out, out.startsWith("Ca(OH): 57.0"));
    }
}
