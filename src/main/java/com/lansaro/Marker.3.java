package com.lansaro;

/**
 * Empty marker interface with no methods.
 */
public interface Marker {
}
