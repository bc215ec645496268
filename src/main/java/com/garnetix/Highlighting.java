package com.garnetix;

import java.util.List;

/**
 * Language-specific provider of styling information for source code. The host
 * gives text to be analyzed as a String and receives a List of Span objects.
 */
public interface Highlighting {
	public String getMimeType();

	/** Input: text. Output: List of Span */
	public List findMatches(String text);

	/**
	 * Whether typing c should trigger indentation; implementations choose per language, such as
	 * '{' or ':'.
	 */
	public boolean isIndentTrigger(char c);

	public DocumentType getKind();
	
	public boolean isAutoIndent();
	
	public boolean supportsAutoClose();
}
