package com.selrelor.fm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The selrelor steam screens against IAPWS-IF97 (10 bar a: 179.89 ºC, h' 762.68, h'' 2777.1 kJ/kg). */
@RunWith(RobolectricTestRunner.class)
public class SteamScreensTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void saturatedTableByPressure() {
		SteamTablePressure a = Robolectric.buildActivity(SteamTablePressure.class).setup().get();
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
		SuperheatedSteamTable a = Robolectric.buildActivity(SuperheatedSteamTable.class).setup().get();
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
		FlashSteam a = Robolectric.buildActivity(FlashSteam.class).setup().get();
		type(a, R.id.et_cp, "9");
		type(a, R.id.et_fp, "0");
		type(a, R.id.et_mc, "1000");
		a.findViewById(R.id.but_cal).performClick();
		// (h'(10 bar) - h'(1 bar)) / (h''(1 bar) - h'(1 bar)) = (762.68 - 417.44) / 2257.51
		assertEquals("15.29 %", text(a, R.id.et_op_pfs));
		assertEquals("152.93 kg/hr", text(a, R.id.et_op_afs));
	}

	@Test
	public void outOfRangePressureShowsNaN() {
		SteamTablePressure a = Robolectric.buildActivity(SteamTablePressure.class).setup().get();
		type(a, R.id.ed_pressure, "300");
		a.findViewById(R.id.bt_gt_ans).performClick();
		assertEquals("NaN   ºC", text(a, R.id.tv_temp));
	}
}
