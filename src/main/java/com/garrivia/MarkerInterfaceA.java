/*
 * Declares a public interface with no methods, so implementing it adds nothing.
 */
package com.garrivia;

public interface MarkerInterfaceA
{
}
