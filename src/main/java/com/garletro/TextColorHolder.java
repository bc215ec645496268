/*
 * Keeps an activity and the theme color for R.attr.textColor2, read once when constructed.
 */
package com.garletro;

import com.garrivia.R;

public final class TextColorHolder {
    hassbac activity;

    public TextColorHolder(hassbac activity) {
        this.activity = activity;
        color = ThemeUtils.getThemeColor(activity, R.attr.textColor2);
    }

    int color;
}
