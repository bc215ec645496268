package com.obdenor.ecuaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrivia.R;
import com.obdenor.ecuaciones.data.componentes;
import com.obdenor.ecuaciones.data.datos;
import com.obdenor.ecuaciones.results.resultados;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** datos → componentes → resultados: the solver's phase equilibrium and its reports. */
@RunWith(RobolectricTestRunner.class)
public class ThermodynamicsTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Runs the three screens with the given conditions and substances; returns the report. */
	private static String solve(String pressureAtm, String temperatureC, int stateRow, int eos, String[] names, String[] fractions)
			throws InterruptedException {
		datos d = Robolectric.buildActivity(datos.class).setup().get();
		// an empty value is the unknown one, then the state row: 0 saturated vapour, 1 saturated liquid
		if (pressureAtm.isEmpty()) {
			d.findViewById(R.id.rdsr2).performClick();
			((ListView) d.findViewById(R.id.list)).performItemClick(null, stateRow, 0);
		}
		if (temperatureC.isEmpty()) {
			d.findViewById(R.id.rdsr4).performClick();
			((ListView) d.findViewById(R.id.list2)).performItemClick(null, stateRow, 0);
		}
		type(d, R.id.text2, pressureAtm);
		type(d, R.id.text1, temperatureC);
		((Spinner) d.findViewById(R.id.eos)).setSelection(eos);
		shadowOf(Looper.getMainLooper()).idle();
		d.findViewById(R.id.Button01).performClick();
		Intent toComponents = shadowOf(d).getNextStartedActivity();

		componentes c = Robolectric.buildActivity(componentes.class, toComponents).setup().get();
		type(c, R.id.texx, String.valueOf(names.length));
		c.findViewById(R.id.button1).performClick();
		int[] spinners = { R.id.edit, R.id.edit2, R.id.edit3 };
		int[] fields = { R.id.text2, R.id.text3, R.id.text4 };
		for (int i = 0; i < names.length; i++) {
			Spinner s = c.findViewById(spinners[i]);
			for (int row = 0; row < s.getCount(); row++) {
				if (s.getItemAtPosition(row).equals(names[i])) {
					s.setSelection(row);
				}
			}
			type(c, fields[i], fractions[i]);
		}
		shadowOf(Looper.getMainLooper()).idle();
		c.findViewById(R.id.button03).performClick();
		Intent toResults = shadowOf(c).getNextStartedActivity();

		resultados r = Robolectric.buildActivity(resultados.class, toResults).setup().get();
		TextView report = r.findViewById(R.id.textre05);
		for (int i = 0; i < 600 && report.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((TextView) r.findViewById(R.id.textre04)).getText() + "\n" + report.getText();
	}

	@Test
	public void mixtureSplitsIntoTwoPhases() throws InterruptedException {
		// propane/n-butane 50/50 at 1 atm, -20 ºC, Peng-Robinson: between dew (0.78 atm) and bubble (1.42 atm)
		String report = solve("1", "-20", 0, 2, new String[] { "PROPANE", "n-BUTANE" }, new String[] { "0.5", "0.5" });
		assertTrue(report, report.contains("PROPANE, x= 0.28, y= 0.66"));
		assertTrue(report, report.contains("n-BUTANE, x= 0.72, y= 0.34"));
		assertTrue(report, report.contains("Vapor fraction= 0.57"));
	}

	private static double figure(String report, String label) {
		int at = report.indexOf(label) + label.length();
		return Double.parseDouble(report.substring(at, report.indexOf('\n', at)).trim());
	}

	@Test
	public void heatOfVaporizationOfAMixture() throws InterruptedException {
		// independent SRK and PR calculations at the feed composition give 15,588 and 20,469 J/mol
		String srk = solve("5", "-10", 0, 1, new String[] { "ETHANE", "PROPANE" }, new String[] { "0.3", "0.7" });
		assertEquals(15588, figure(srk, "VAPORIZATION HEAT (J/mol)="), 30);
		String pr = solve("1", "-20", 0, 2, new String[] { "PROPANE", "n-BUTANE" }, new String[] { "0.5", "0.5" });
		assertEquals(20469, figure(pr, "VAPORIZATION HEAT (J/mol)="), 30);
	}

	@Test
	public void idealGasEnthalpyFromTheHeatCapacityTable() throws InterruptedException {
		// nitrogen heated from 0 to 25 ºC at Cp near 29 J/(mol K), less a small departure at 10 atm
		String n2 = solve("10", "25", 0, 2, new String[] { "NITROGEN" }, new String[] { "1" });
		assertEquals(650, figure(n2, "H (J/mol)="), 30);
	}

	@Test
	public void vapourAndLiquidAtPressureAndTemperature() throws InterruptedException {
		String[] mixture = { "PROPANE", "n-BUTANE" };
		String[] half = { "0.5", "0.5" };
		String gas = solve("1", "100", 0, 1, mixture, half);
		assertTrue(gas, gas.contains("PROPANE, y= 0.5") && gas.contains("Vapor fraction= 1"));
		assertTrue(gas, gas.contains("Density gas (g/l)= 1.68"));
		String liquid = solve("1", "-80", 0, 1, mixture, half);
		assertTrue(liquid, liquid.contains("PROPANE, x= 0.5") && liquid.contains("Vapor fraction= 0"));
	}

	@Test
	public void saturationPressureAndTemperature() throws InterruptedException {
		String[] mixture = { "PROPANE", "n-BUTANE" };
		String[] half = { "0.5", "0.5" };
		String dew = solve("", "-20", 0, 2, mixture, half);
		assertTrue(dew, dew.contains("P(atm) sat= 0.78"));
		String bubble = solve("", "-20", 1, 2, mixture, half);
		assertTrue(bubble, bubble.contains("P(atm) sat= 1.42"));
		String boiling = solve("1", "", 0, 2, new String[] { "PROPANE" }, new String[] { "1" });
		assertTrue(boiling, boiling.contains("T(ºC) sat= -42.26")); // normal boiling point -42.1 ºC
	}

	@Test
	public void boilingLiquidAndVapourHaveTheSameGibbsEnergy() throws InterruptedException {
		// pure propane at its 1 atm boiling point: G = H - TS is the same in both phases
		String vapour = solve("1", "", 0, 2, new String[] { "PROPANE" }, new String[] { "1" });
		String liquid = solve("1", "", 1, 2, new String[] { "PROPANE" }, new String[] { "1" });
		assertEquals(figure(vapour, "G gas (J/mol)="), figure(liquid, "G liquid (J/mol)="), 1);
	}

	@Test
	public void tetrahydrofuranBoilsNear66C() throws InterruptedException {
		String thf = solve("1", "", 0, 1, new String[] { "THF" }, new String[] { "1" });
		assertEquals(66, figure(thf, "T(ºC) sat="), 1); // normal boiling point 66 ºC
	}

	@Test
	public void emptyComponentCountChangesNothing() {
		datos d = Robolectric.buildActivity(datos.class).setup().get();
		d.findViewById(R.id.Button01).performClick();
		componentes c = Robolectric.buildActivity(componentes.class, shadowOf(d).getNextStartedActivity()).setup().get();
		type(c, R.id.texx, "");
		c.findViewById(R.id.button1).performClick();
		assertEquals(View.VISIBLE, c.findViewById(R.id.edit).getVisibility());
	}

	@Test
	public void chosenComponentsAreShownAgainAfterGoingBack() {
		datos d = Robolectric.buildActivity(datos.class).setup().get();
		d.findViewById(R.id.Button01).performClick();
		Intent toComponents = shadowOf(d).getNextStartedActivity();
		componentes c = Robolectric.buildActivity(componentes.class, toComponents).setup().get();
		Spinner first = c.findViewById(R.id.edit);
		first.setSelection(((ArrayAdapter<String>) first.getAdapter()).getPosition("PROPANE"));
		shadowOf(Looper.getMainLooper()).idle();
		c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(d).receiveResult(toComponents, Activity.RESULT_CANCELED, shadowOf(c).getResultIntent());
		d.findViewById(R.id.Button01).performClick();
		componentes again = Robolectric.buildActivity(componentes.class, shadowOf(d).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PROPANE", ((Spinner) again.findViewById(R.id.edit)).getSelectedItem());
	}
}
