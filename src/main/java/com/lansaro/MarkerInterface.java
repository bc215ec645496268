/*
 * Declares an empty public interface with no methods.
 */
package com.lansaro;

public interface MarkerInterface {
}
