package com.garnetix;

/**
 * Classification of input documents.
 */
public enum DocumentType {
	/**
	 * Kinds returned by Highlighting.getKind; SyntaxHighlighter returns CODE unless the language
	 * is markup or markdown.
	 */
	CODE, MARKDOWN, MARKUP
}
