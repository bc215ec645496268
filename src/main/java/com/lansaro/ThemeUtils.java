/*
 * Static helpers that resolve theme attributes to raw data or to resource ids, convert dp to
 * pixels, and read the "theme" preference, which defaults to "THEME_LIGHT".
 */
package com.lansaro;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;

public final class ThemeUtils {
	public static int getThemeAttrData(Context context, int attr) {
		final TypedValue value = new TypedValue();
		// Passing true follows references, so data holds the final resolved value.
		context.getTheme().resolveAttribute(attr, value, true);
		return value.data;
	}

	public static int dpToPx(Resources resources, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density
		// 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5);
	}

	public static String getThemeName(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "THEME_LIGHT");
	}

	public static int getThemeAttrResourceId(Context contextWrapper, int attr) {
		TypedValue value = new TypedValue();
		contextWrapper.getTheme().resolveAttribute(attr, value, true);
		return value.resourceId;
	}
}
