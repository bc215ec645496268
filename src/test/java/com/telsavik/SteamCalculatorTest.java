package com.telsavik;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrivia.R;
import com.selrelor.fm.SteamScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The two-property steam calculator against IAPWS-IF97. */
@RunWith(RobolectricTestRunner.class)
public class SteamCalculatorTest {

	private static String row(prin a, int position, int id) {
		ListView list = a.findViewById(R.id.listViewResult);
		return ((TextView) a.resultAdapter.getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void calculate(prin a, String v1, String v2) {
		((TextView) a.findViewById(R.id.editValue1)).setText(v1);
		((TextView) a.findViewById(R.id.editValue2)).setText(v2);
		a.findViewById(R.id.btnNext).performClick();
	}

	@Test
	public void pressureTemperatureGivesSuperheatedState() {
		prin a = Robolectric.buildActivity(prin.class, SteamScreensTest.fromMenu(4)).setup().get();
		calculate(a, "1", "473.15"); // default unit setting SI-MPa: MPa, K
		assertEquals("Steam Condition : Super heated", ((TextView) a.findViewById(R.id.steamCondition)).getText().toString());
		assertEquals(5, a.rows.size());
		assertEquals("0.206", row(a, 2, R.id.value)); // m³/kg
		assertEquals("2828.26754", row(a, 3, R.id.value)); // kJ/kg
		assertEquals("6.69549", row(a, 4, R.id.value));
	}

	@Test
	public void unitSettingFromMenuIsKept() {
		ActivityController<prin> c = Robolectric.buildActivity(prin.class, SteamScreensTest.fromMenu(4)).setup();
		org.robolectric.Shadows.shadowOf(c.get()).clickMenuItem(R.id.unit_SI_bar);
		calculate(c.get(), "10", "179.885"); // bar, ºC: on the saturation line
		assertEquals("10.000", row(c.get(), 0, R.id.value));
		assertEquals("bar", row(c.get(), 0, R.id.unit));
		c.pause().stop();
		assertEquals(1, c.get().getSharedPreferences("SteamPosSetting", Context.MODE_PRIVATE).getInt("UnitSetting", -1));
	}

	@Test
	public void mainActivityMenuOffersTheUnitSystems() {
		// Only created: Robolectric's spinners call back on every setSelection, which MainActivity's
		// type listeners answer with another setSelection.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
		android.view.Menu menu = new org.robolectric.fakes.RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertEquals("English (psi, ºF, Btu/lb)", menu.findItem(R.id.unit_ENG).getTitle().toString());
	}

	@Test
	public void qualityAndEntropyWithoutASolutionShowNoState() {
		prin a = Robolectric.buildActivity(prin.class, SteamScreensTest.fromMenu(4)).setup().get();
		((Spinner) a.findViewById(R.id.spinType1)).setSelection(2);
		((Spinner) a.findViewById(R.id.spinType2)).setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		calculate(a, "0.9", "20");
		assertEquals("Steam Condition : No solution", ((TextView) a.findViewById(R.id.steamCondition)).getText().toString());
		assertEquals(0, a.rows.size());
	}

	@Test
	public void rowsKeepTheirUnitsWhenTheUnitSettingChanges() {
		ActivityController<prin> c = Robolectric.buildActivity(prin.class, SteamScreensTest.fromMenu(4)).setup();
		calculate(c.get(), "1", "473.15"); // MPa, K
		shadowOf(c.get()).clickMenuItem(R.id.unit_ENG);
		assertEquals("MPa", row(c.get(), 0, R.id.unit));
		calculate(c.get(), "145.038243", "392"); // psi, ºF: the same state
		assertEquals("1215.93617", row(c.get(), 3, R.id.value)); // 2828.26754 kJ/kg / 2.326
		assertEquals("Btu/lb", row(c.get(), 3, R.id.unit));
	}

	@Test
	public void regionChoice() {
		SteamCalculator calc = new SteamCalculator();
		calc.setPressureEnthalpy(1, 2, 1769.90119, 1); // inside the dome: x = 0.5
		assertEquals(0, SteamState.condition);
		assertEquals(0.5, SteamState.quality, 1e-6);
		assertEquals(453.036, SteamState.temperature, 1e-3);
		assertEquals(762.683, SteamState.enthalpyLiquid, 1e-3);
		calc.setPressureTemperature(new SteamState(), 1, 2, 373.15, 1);
		assertEquals(2, SteamState.condition);
		assertEquals(419.774, SteamState.enthalpy, 1e-3);
		assertEquals(79.886, SteamState.subcooling, 1e-3);
		calc.setTemperatureEnthalpy(573.15, 1, 3074.54038, 1); // superheated: pressure by bisection
		assertEquals(1, SteamState.condition);
		assertEquals(0.1, SteamState.pressure, 1e-6);
		calc.setTemperatureEntropy(373.15, 1, 4.36171, 1); // saturated at 100 ºC
		assertEquals(0, SteamState.condition);
		assertEquals(0.101418, SteamState.pressure, 1e-6);
		calc.setEnthalpyEntropy(2828.26754, 1, 6.69549, 1);
		assertEquals(1, SteamState.condition);
		assertEquals(473.15, SteamState.temperature, 0.05);
	}

	@Test
	public void unitConversions() {
		SteamCalculator calc = new SteamCalculator();
		calc.setPressureTemperature(new SteamState(), 10.197, 0, 200, 0); // kgf/cm², ºC
		assertEquals(1.0, SteamState.pressure, 1e-4);
		assertEquals(473.15, SteamState.temperature, 1e-9);
		calc.setPressureTemperature(new SteamState(), 145.038243, 3, 392, 2); // psi, ºF
		assertEquals(1.0, SteamState.pressure, 1e-9);
		assertEquals(473.15, SteamState.temperature, 1e-9);
		calc.setPressureEnthalpy(10, 1, 1769.90119 * 0.23884589662749592, 0); // bar, kcal/kg
		assertEquals(0.5, SteamState.quality, 1e-6);
		calc.setPressureEnthalpy(10, 1, 1769.90119 / 2.326, 2); // Btu/lb
		assertEquals(0.5, SteamState.quality, 1e-6);
		calc.setPressureQuality(1, 2, 50, 1); // %
		assertEquals(0.5, SteamState.quality, 1e-12);
		calc.setPressureEntropy(1, 2, 4.36171 * 0.23884589662749592, 0); // kcal/kg·ºC
		assertEquals(0.5, SteamState.quality, 1e-5);
	}
}
