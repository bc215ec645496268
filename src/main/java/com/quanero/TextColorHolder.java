/*
 * Resolves the textColor2 theme attribute for the given activity once, at construction, and keeps
 * both.
 */
package com.quanero;

import com.garrivia.R;

public final class TextColorHolder {
    int textColor;
    hassbac activity;

    public TextColorHolder(hassbac activity) {
        this.activity = activity;
        textColor = ThemeUtils.getThemeAttrResourceId(activity, R.attr.textColor2);
    }
}
