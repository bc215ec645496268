/*
 * Static helpers that resolve theme attributes, convert dp to pixels, and read the stored theme
 * name, which defaults to "THEME_LIGHT".
 */
package com.garnetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;

public final class ThemeUtils2 {
	public static int getThemeAttrData(Context context, int attr) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(attr, value, true);
		return value.data;
	}

	public static int dpToPx(Resources res, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
		// 1.5 gives 15, and 3 dp at 1.5 gives 4.5 + 0.5 = 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()) + 0.5);
	}

	public static String getThemeName(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("theme", "THEME_LIGHT");
	}

	public static int getThemeAttrResourceId(Context context, int attr) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(attr, value, true);
		return value.resourceId;
	}
}
