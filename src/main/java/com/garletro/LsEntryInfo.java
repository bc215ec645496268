/*
 * Result of parsing an ls line's date: millis, text, offset, remaining name.
 */
package com.garletro;

final class LsEntryInfo {
    long time;
    String timeText;
    int offset;
    String remainder;

    public LsEntryInfo() {
    }
}
