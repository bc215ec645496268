/*
 * Pairs a charset name with a label string resource id; CharsetList stores -1 when there is no
 * label.
 */
package com.valtevan;

 public final class CharsetEntry
{
  public String name;
  public int labelRes;
  
  public CharsetEntry(final String name, final int labelRes)
  {
    this.name = name;
    this.labelRes = labelRes;
  }
}
