/*
 * Static helpers that resolve an attribute of a context's current theme to raw data or a resource
 * id, convert dp to pixels, and read the "theme" preference.
 */
package com.quanero;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;

public final class ThemeUtils {

	/** Get theme data. */
	public static int getThemeAttrData(Context context, int attributeId) {
		TypedValue typedvalueattr = new TypedValue();
		context.getTheme().resolveAttribute(attributeId, typedvalueattr, true);
		return typedvalueattr.data;
	}

	public static int dpToPx(Resources res, int dp) {
		// Adding 0.5 before the cast rounds instead of truncating: 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()) + 0.5);
	}

	/** Detect current theme. */
	public static String getThemeName(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "THEME_LIGHT");
	}

	/** Get theme resource */
	public static int getThemeAttrResourceId(Context context, int attributeId) {
		TypedValue typedvalueattr = new TypedValue();
		context.getTheme().resolveAttribute(attributeId, typedvalueattr, true);
		return typedvalueattr.resourceId;
	}
}
