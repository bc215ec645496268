package com.selravo.ptable.ey.units;

/**
 * <code>ValueType</code> Enum type indicating the type of a literal value (text, integer, real, etc)
 */

public enum ValueType {
	/**
	 * UNDEFINED is declared first, so its ordinal is 0.
	 */
	UNDEFINED, TEXT, INTEGER, REAL, BOOLEAN
}
