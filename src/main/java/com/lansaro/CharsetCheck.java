/*
 * Empty interface with no members, so it declares nothing to implement.
 */
package com.lansaro;

public interface CharsetCheck
{
}
