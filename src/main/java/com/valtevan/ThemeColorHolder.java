/*
 * Reads the theme's textColor2 color once at construction and keeps it with the activity.
 */
package com.valtevan;

import com.garrivia.R;

 public final class ThemeColorHolder
{
  txte activity;
  int textColor;

  public ThemeColorHolder(final txte activity)
  {
    this.activity = activity;
    this.textColor = ThemeUtils.getThemeColor(activity, R.attr.textColor2);
  }
}
