/*
 * Declares an empty interface with no methods to implement.
 */
package com.quanero;

public interface ReadCallback {
}
