package com.quanero;

/**
 * Link resolver held by the parser options.
 */
 public interface LinkResolver
{
}
