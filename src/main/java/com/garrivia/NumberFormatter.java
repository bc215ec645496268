/*
 * Single-method contract turning a double into display text.
 */
package com.garrivia;

public interface NumberFormatter
{
	String format(double d);
}
