/*
 * Kinds of document that a Language reports through getKind.
 */
package com.lansaro;

public enum DocumentKind {
	CODE,
	MARKDOWN,
	MARKUP
}
