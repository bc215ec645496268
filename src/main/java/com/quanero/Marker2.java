/*
 * Empty interface with no methods for types to implement.
 */
package com.quanero;

public interface Marker2
{
}
