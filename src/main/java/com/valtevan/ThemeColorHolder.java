package com.valtevan;

import com.garrivia.R;

 public final class ThemeColorHolder
{
  txte editor;
  int textColor;

  public ThemeColorHolder(final txte textEditor)
  {
    this.editor = textEditor;
    // Read once at construction from the textColor2 theme attribute.
    this.textColor = ThemeUtils.getThemeColor(textEditor, R.attr.textColor2);
  }
}
