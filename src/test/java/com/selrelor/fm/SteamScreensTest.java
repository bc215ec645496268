package com.selrelor.fm;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The selrelor steam screens against IAPWS-IF97 (10 bar a: 179.89 ºC, h' 762.68, h'' 2777.1 kJ/kg). */
@RunWith(RobolectricTestRunner.class)
public class SteamScreensTest {

	/** Presses the steam menu's button at this position; returns the intent it starts. */
	public static Intent fromMenu(int position) {
		MainMenuSteamActivity menu = Robolectric.buildActivity(MainMenuSteamActivity.class).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(position).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void menuOpensTheFiveScreens() {
		Class<?>[] screens = { FlashSteam.class, com.galmenix.FlashSteam.class, SuperheatedSteamTable.class,
				SteamTablePressure.class, com.telsavik.prin.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), fromMenu(i).getComponent().getClassName());
		}
	}

	@Test
	public void saturatedTableByPressure() {
		SteamTablePressure a = Robolectric.buildActivity(SteamTablePressure.class, fromMenu(3)).setup().get();
		type(a, R.id.ed_pressure, "10");
		a.findViewById(R.id.bt_gt_ans).performClick();
		assertEquals("179.89   ºC", text(a, R.id.tv_temp));
		assertEquals("182.54 kcal/kg", text(a, R.id.tv_ent_fluid)); // 763 / 4.18
		assertEquals("664.35 kcal/kg", text(a, R.id.tv_ent_vpr)); // 2777 / 4.18
		assertEquals("481.82 kcal/kg", text(a, R.id.tv_lt_heat)); // 2014 / 4.18
		assertEquals("0.19 m3/kg", text(a, R.id.tv_vp_den));
	}

	@Test
	public void superheatedSteam() {
		SuperheatedSteamTable a = Robolectric.buildActivity(SuperheatedSteamTable.class, fromMenu(2)).setup().get();
		type(a, R.id.EditText1, "10");
		assertEquals("(179.89)", text(a, R.id.aniket2));
		type(a, R.id.EditText2, "70");
		a.findViewById(R.id.bt_res).performClick();
		// 10 bar, 249.89 ºC: h = 2942.97 kJ/kg, v = 0.2327 m³/kg
		assertEquals("704.06 kcal/kg", text(a, R.id.op1));
		assertEquals("0.23 m3/kg", text(a, R.id.op2));
	}

	@Test
	public void flashSteamFromGaugePressures() {
		FlashSteam a = Robolectric.buildActivity(FlashSteam.class, fromMenu(0)).setup().get();
		type(a, R.id.et_cp, "9");
		type(a, R.id.et_fp, "0");
		type(a, R.id.et_mc, "1000");
		a.findViewById(R.id.but_cal).performClick();
		// (h'(10 bar) - h'(1 bar)) / (h''(1 bar) - h'(1 bar)) = (762.68 - 417.44) / 2257.51
		assertEquals("15.29 %", text(a, R.id.et_op_pfs));
		assertEquals("152.93 kg/hr", text(a, R.id.et_op_afs));
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aLoneDecimalPointIsRefused() {
		FlashSteam f = Robolectric.buildActivity(FlashSteam.class, fromMenu(0)).setup().get();
		type(f, R.id.et_cp, ".");
		type(f, R.id.et_fp, "0");
		type(f, R.id.et_mc, "1000");
		f.findViewById(R.id.but_cal).performClick();
		assertEquals("Please enter all the fields", dialogMessage());
		SteamTablePressure p = Robolectric.buildActivity(SteamTablePressure.class, fromMenu(3)).setup().get();
		type(p, R.id.ed_pressure, ".");
		p.findViewById(R.id.bt_gt_ans).performClick();
		assertEquals("Please enter all the fields", dialogMessage());
		SuperheatedSteamTable s = Robolectric.buildActivity(SuperheatedSteamTable.class, fromMenu(2)).setup().get();
		type(s, R.id.EditText1, ".");
		assertEquals("", text(s, R.id.aniket2));
		type(s, R.id.EditText2, "70");
		s.findViewById(R.id.bt_res).performClick();
		assertEquals("Please enter valid numbers", dialogMessage());
	}

	@Test
	public void outOfRangePressureShowsNaN() {
		SteamTablePressure a = Robolectric.buildActivity(SteamTablePressure.class).setup().get();
		type(a, R.id.ed_pressure, "300");
		a.findViewById(R.id.bt_gt_ans).performClick();
		assertEquals("NaN   ºC", text(a, R.id.tv_temp));
	}

	@Test
	public void flashSteamWithUnitsOpensResults() {
		com.galmenix.FlashSteam a = Robolectric.buildActivity(com.galmenix.FlashSteam.class, fromMenu(1)).setup().get();
		((Spinner) a.findViewById(R.id.sPressione)).setSelection(1); // bar
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.bCalcola).performClick();
		assertEquals("Error: Check your input", result(shadowOf(a).getNextStartedActivity()));
		type(a, R.id.etPo, "10");
		type(a, R.id.etTo, "179");
		type(a, R.id.etWo, "1000");
		type(a, R.id.etPf, "1");
		a.findViewById(R.id.bCalcola).performClick();
		// condensate at 10 bar, 179 ºC (h = 758.81 kJ/kg) flashing at 1 bar: (758.81 - 417.44) / 2257.51
		String shown = result(shadowOf(a).getNextStartedActivity());
		assertEquals(15.12, Double.parseDouble(shown.substring("Flash Steam, [%] = ".length())), 0.01);
	}

	private static String result(Intent intent) {
		return text(Robolectric.buildActivity(com.galmenix.Results.class, intent).setup().get(), R.id.tvPotenzaCompressore);
	}
}
