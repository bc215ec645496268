package com.lansaro;

import com.garrivia.R;

/** Wrapper for a theme color. */
public final class ThemeColor {
	/** The owner. */
	hassbac owner;
	/** The color. */
	int color;

	public ThemeColor(final hassbac argOwner) {
		super();
		this.owner = argOwner;
		// The colour is read once here, so later theme changes do not update it.
		this.color = ThemeUtils.getThemeAttrData(this.owner, R.attr.textColor2);
	}
	
}
