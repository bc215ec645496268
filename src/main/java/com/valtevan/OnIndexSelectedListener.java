/*
 * Callback invoked with an item's index when that item is selected.
 */
package com.valtevan;

public interface OnIndexSelectedListener
{
	void onIndexSelected(int index);
}
