/*
 * Three content categories; SyntaxLanguage.getCursor maps each language name to one.
 */
package com.quanero;

public enum ContentType
{
	CODE, MARKDOWN, MARKUP
}
