package com.garrivia;

import java.util.Vector;

public final class Scope {
    public int count;
    Document children;
    public int depth;
    Object key;
    Object value;

    /**
     * Value always starts null; children starts as an empty list.
     */
    Scope(Object obj, int i, int i2) {
        key = obj;
        value = null;
        children = QualityClickListener.wrap(new Vector());
        depth = i;
        count = i2;
    }
}
