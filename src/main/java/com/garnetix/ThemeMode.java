/*
 * The three theme choices: light, dark and black.
 */
package com.garnetix;

public enum ThemeMode {

	LIGHT, DARK, BLACK;
}
