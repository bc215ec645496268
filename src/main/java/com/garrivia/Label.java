/*
 * Holds a name and a position, plus two untyped slots and a Document, all set through its
 * package-private constructor.
 */
package com.garrivia;

import java.util.Vector;

public final class Label {
    public String name;
    public int position;

    Object first = null;
    Object second = null;
    Document items = new Document();

    Label(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
