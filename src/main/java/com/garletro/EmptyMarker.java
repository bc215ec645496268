/*
 * Declares a marker interface with no members; implementing it adds no behavior.
 */
package com.garletro;

public interface EmptyMarker {

}
