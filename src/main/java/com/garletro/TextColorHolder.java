package com.garletro;

import com.garrivia.R;

/**
 * The colour is resolved once in the constructor, and later theme changes are not reflected.
 */
public final class TextColorHolder {
    hassbac theme;

    public TextColorHolder(hassbac theme) {
        this.theme = theme;
        color = ThemeUtils.getThemeColor(theme, R.attr.textColor2);
    }

    int color;
}
