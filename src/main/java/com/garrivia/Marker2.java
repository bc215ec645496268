/*
 * Declares an empty public final class with no fields or methods.
 */
package com.garrivia;

public final class Marker2 {
}
