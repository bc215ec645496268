/*
 * Callback that receives a changed range as a start position and a count.
 */
package com.lansaro;

public interface RangeChangeListener {

   void onRangeChanged(int start, int count);
}
