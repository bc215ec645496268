/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.garletro;

public interface Marker {
}
