/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package com.garletro;

public interface ViewStateCallback
{
}
