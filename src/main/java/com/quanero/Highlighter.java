package com.quanero;

import java.util.List;

/**
 * Simple interface defines all follow ups of specific file highlighting.
 */
interface Highlighter {
	
	/**
	 * Does this highlighter implementation support corresponding file type?
	 * @param mimeType mime type of corresponding file.
	 * @return true if the highlighter is designed for this file type.
	 */
	boolean accepts(String mimeType);
	
	/**
	 * Process through a paragraph marking highlighting areas.
	 * @param s input text.
	 * @param theme visual theme.
	 * @param output range of styling to be applied.
	 */
	void highlight(String s, Theme theme, List<StyleSpan> output);

}
