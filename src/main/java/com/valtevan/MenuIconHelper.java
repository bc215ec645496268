package com.valtevan;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Tints a menu item's icon with the theme's text colour, as the editor's own items are.
 */
final class MenuIconHelper {
    private MenuIconHelper() {
    }

    static void apply(MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null)
            icon.mutate().setColorFilter(ThemeUtils.getThemeColor(txte.appContext != null ? txte.appContext : com.garrivia.MySuperApp.instance, com.garrivia.R.attr.textColor), PorterDuff.Mode.SRC_ATOP);
    }
}
