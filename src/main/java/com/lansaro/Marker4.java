/*
 * Empty interface that declares no methods and holds no state.
 */
package com.lansaro;

public abstract interface Marker4
{
}
