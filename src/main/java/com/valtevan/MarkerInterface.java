/*
 * Empty interface with no methods or constants, for types to implement as a tag.
 */
package com.valtevan;

public interface MarkerInterface
{
}
