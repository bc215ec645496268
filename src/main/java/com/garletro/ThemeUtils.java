/*
 * Helpers that resolve theme attributes, convert dp to pixels and read the theme preference.
 */
package com.garletro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;

public final class ThemeUtils {

    public static int getThemeColor(Context context, int attribute) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // References are followed, so an attribute that points at a color resource yields the
        // color itself.
        theme.resolveAttribute(attribute, value, true);
        return value.data;
    }

    public static int dpToPx(Resources res, int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
        // Rounds half up; for example, 1 dp at density 1.5 is 1.5 px and becomes 2.
        return (int) (px + 0.5);
    }

    public static String getThemeName(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to "THEME_LIGHT" when no theme has been stored.
        String pref_theme = sharedPreferences.getString("theme", "THEME_LIGHT");

        return pref_theme;
    }

    public static int getThemeResourceId(Context context, int attribute) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attribute, value, true);
        return value.resourceId;
    }
}
