/*
 * Callback the unit dialog's host activity must implement; it runs once the chosen unit families
 * are saved.
 */
package com.ALRIVEX.steamproperty;

public interface UnitSelectionListener {
	void onUnitsChosen();
}
