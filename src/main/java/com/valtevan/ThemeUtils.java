/*
 * Static helpers for theme attributes, dp-to-pixel conversion and the stored theme name. The two
 * attribute helpers resolve through the context's theme in the same way, following references.
 * They differ only in whether they return the resolved value's data or its resource id.
 */
package com.valtevan;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;

public final class ThemeUtils {
    public static int getThemeColor(Context context, int id) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(id, tv, true);
        return tv.data;
    }

    public static int dpToPx(Resources resources, int i) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5,
        // which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, resources.getDisplayMetrics()) + 0.5);
    }

    public static String getThemeName(Context context) {
        // The "theme" preference defaults to "THEME_LIGHT".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "THEME_LIGHT");
    }

    public static int getThemeResourceId(Context context, int id) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(id, tv, true);
        return tv.resourceId;
    }
}
