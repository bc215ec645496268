/*
 * Declares three enum constants, LIGHT, DARK and BLACK, with no other members.
 */
package com.quanero;

public enum Theme {
	LIGHT, DARK, BLACK;
}
