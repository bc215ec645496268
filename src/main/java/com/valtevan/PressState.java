/*
 * Scroll thumb states; the state resetters move DEFAULT to NONE.
 */
package com.valtevan;

public enum PressState {
	DEFAULT,
	PRESSED,
	NONE;
}
