/*
 * Pairs a charset name with a string resource id for its region label; CharsetList uses -1 when
 * there is no label.
 */
package com.garnetix;

public final class CharsetEntry {
  public String charsetName;
  public int nameResId;

  public CharsetEntry(String charsetName, int nameResId) {
    this.charsetName = charsetName;
    this.nameResId = nameResId;
  }
}
