/*
 * Callback that receives the first and last line of a changed range.
 */
package com.valtevan;

public interface RangeListener {
    void onLineRangeChanged(int firstLine, int lastLine);
}
