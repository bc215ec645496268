/*
 * Empty interface with no methods; implementing it adds only a type.
 */
package com.quanero;

public interface Marker {
}
