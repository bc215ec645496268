/*
 * Plain holder for an x/y origin and visible row and column counts.
 */
package com.valtevan;

public final class Viewport {
    public int columns;
    public float originX;
    public float originY;
    public int rows;
}
