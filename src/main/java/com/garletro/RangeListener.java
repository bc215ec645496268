/*
 * Callback interface that receives a changed range as its start and end offsets.
 */
package com.garletro;

public interface RangeListener {
	void onRangeChanged(int start, int end);
}
