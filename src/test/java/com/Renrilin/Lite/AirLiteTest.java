package com.Renrilin.Lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AirLiteTest {

    private static airLite start() {
        return Robolectric.buildActivity(airLite.class).setup().get();
    }

    private static double value(airLite a, int id) {
        return Double.parseDouble(((TextView) a.findViewById(id)).getText().toString());
    }

    private static void calculate(airLite a, String altitude, String dry, String wet, String rh) {
        a.altitudeInput.setText(altitude);
        a.dryBulbInput.setText(dry);
        a.wetBulbInput.setText(wet);
        a.humidityInput.setText(rh);
        a.findViewById(R.id.calcButton).performClick();
    }

    @Test
    public void dryAndWetBulbGiveTheAirState() {
        airLite a = start();
        calculate(a, "0", "25", "18", "");

        assertEquals(101.325, value(a, R.id.barometricPressure), 0.001);
        assertEquals(50.0, value(a, R.id.relativeHumidity), 1.5);
        assertEquals(0.0100, value(a, R.id.humidityRatio), 0.0003);
        assertEquals(13.8, value(a, R.id.dewPointTemp), 0.4);
        assertEquals(1.17, value(a, R.id.density), 0.01);
        assertEquals(0.858, value(a, R.id.specificVolume), 0.003);
        assertEquals(50.6, value(a, R.id.enthalpy), 0.8);
    }

    @Test
    public void dryBulbAndHumidityAtAltitude() {
        airLite a = start();
        calculate(a, "1000", "20", "", "60");

        assertEquals(89.87, value(a, R.id.barometricPressure), 0.02);
        assertEquals(0.0098, value(a, R.id.humidityRatio), 0.0003);
        assertEquals(12.0, value(a, R.id.dewPointTemp), 0.4);
        assertEquals(15.2, value(a, R.id.wetBulbTemp), 0.6);
        assertEquals(1.06, value(a, R.id.density), 0.01);
    }

    @Test
    public void dryBulbAndDewPointGiveTheAirState() {
        airLite a = start();
        a.dewPointView.setText("13.8");
        calculate(a, "0", "25", "", "");

        assertEquals(18.0, value(a, R.id.wetBulbTemp), 0.4);
        assertEquals(50.0, value(a, R.id.relativeHumidity), 1.5);
        assertEquals(0.0100, value(a, R.id.humidityRatio), 0.0003);
        assertEquals(13.8, value(a, R.id.dewPointTemp), 0.001);
    }

    @Test
    public void missingInputsAreRefused() {
        airLite a = start();
        calculate(a, "", "25", "18", "");
        assertTrue(message().contains("altitude"));

        calculate(a, "0", "25", "", "");
        assertTrue(message().contains("one more"));

        calculate(a, "0", "20", "25", "");
        assertTrue(message().contains("wet bulb"));
        assertEquals("", ((TextView) a.findViewById(R.id.humidityRatio)).getText().toString());
    }

    private static String message() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
    }
}
