/*
 * The three theme choices available to the editor.
 */
package com.lansaro;

public enum EditorTheme {
	LIGHT,
	DARK,
	BLACK
}
