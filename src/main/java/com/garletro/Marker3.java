/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package com.garletro;

public interface Marker3 {
}
