/*
 * Holds a name and a position, plus two untyped slots and a Document built over an empty Vector.
 */
package com.garrivia;

import java.util.Vector;

public final class Marker {
    public String name;
    public int position;
    
    Object first = null;
    Object second = null;
    Document items = new Document(new Vector());

    Marker(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
