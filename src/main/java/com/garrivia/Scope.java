package com.garrivia;

import java.util.Vector;

public final class Scope {
    public int count;
    Document children;
    public int depth;
    /** Parse status set by the parser on its root: 0 ok, 1 unbalanced parenthesis, 2 unbalanced bracket, 4 missing end. */
    public int type;
    Object key;
    Object value;

    /**
     * Value always starts null; children starts as an empty list.
     */
    Scope(Object key, int depth, int count) {
        this.key = key;
        value = null;
        children = new Document();
        this.depth = depth;
        this.count = count;
    }
}
