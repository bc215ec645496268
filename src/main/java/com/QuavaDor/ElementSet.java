package com.QuavaDor;

/**
 * The elements the formula search may use, in the order a formula is written (C, H, N, O), with
 * their standard atomic masses and the highest count tried for each. H, C and O have their own
 * caps and every other element shares maxOther. The search visits every combination of counts,
 * the product of (cap + 1) over the allowed elements, on the UI thread, so the caps stay small.
 */
public final class ElementSet {
	public int count = 4;
	public String[] symbols = {"C", "H", "N", "O"};
	public double[] masses = {12.011, 1.008, 14.007, 15.999};
	public boolean[] allowed = {true, true, true, true};
	public int maxHydrogen = 48;
	public int maxCarbon = 24;
	public int maxOxygen = 12;
	public int maxOther = 8;
}
