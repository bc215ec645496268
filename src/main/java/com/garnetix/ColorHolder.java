/*
 * Holds an activity together with the textColor2 theme attribute value read from it at
 * construction.
 */
package com.garnetix;

import com.garrivia.R;

public final class ColorHolder {
  int textColor;
  hassbac activity;

  public ColorHolder(hassbac context) {
    this.activity = context;
    this.textColor = ThemeUtils2.getThemeAttrData(context, R.attr.textColor2);
  }
}
