package com.garrivia;

import java.util.Vector;

public final class Pending {
    public String name;
    public int position;
    
    Object first = null;
    Object second = null;
    /**
     * Each Pending builds a new Vector for items.
     */
    Document items = new Document();

    Pending(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
