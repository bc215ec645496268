package com.Renrilin.Lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AirLiteInputTest {

    private static airLite calculate(String altitude, String dry, String wet, String rh) {
        airLite a = Robolectric.buildActivity(airLite.class).setup().get();
        a.altitudeInput.setText(altitude);
        a.dryBulbInput.setText(dry);
        a.wetBulbInput.setText(wet);
        a.humidityInput.setText(rh);
        a.findViewById(R.id.calcButton).performClick();
        return a;
    }

    // Relative humidity 0 % is accepted; the dew point search used to loop forever on it. The
    // calculator runs first on its own thread so that a hang fails the test instead of stalling it.
    @Test
    public void dryAirAtZeroHumidityIsCalculated() throws InterruptedException {
        Thread search = new Thread(() -> new AirStateCalculator(20, 0, 0));
        search.setDaemon(true);
        search.start();
        search.join(20000);
        assertFalse("dew point search does not end", search.isAlive());

        airLite a = calculate("0", "20", "", "0");

        assertEquals("0.0", ((TextView) a.findViewById(R.id.humidityRatio)).getText().toString());
        assertEquals(1.204, Double.parseDouble(((TextView) a.findViewById(R.id.density)).getText().toString()), 0.002);
    }

    // A field holding only a minus sign used to throw out of the click.
    @Test
    public void loneMinusSignIsRefused() {
        airLite a = calculate("0", "-", "18", "");

        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(String.valueOf(Shadows.shadowOf(d).getMessage()).contains("valid number"));
        assertEquals("", ((TextView) a.findViewById(R.id.humidityRatio)).getText().toString());
    }
}
