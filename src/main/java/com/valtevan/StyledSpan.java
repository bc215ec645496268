/*
 * A styled range [start, end) carrying a StyleId, ordered by start alone.
 */
package com.valtevan;

public final class StyledSpan implements Comparable {
    public int end;
    public StyleId style;
    public int start;

    public StyledSpan(StyleId styleId, int start, int end) {
        this.style = styleId;
        this.start = start;
        this.end = end;
    }

    @Override
    public final int compareTo(Object another) {
        StyledSpan rangeSpan = (StyledSpan) another;
        if (this.start < rangeSpan.start) {
            return -1;
        }
        return this.start == rangeSpan.start ? 0 : 1;
    }
}
