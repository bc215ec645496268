/*
 * Sends highlighting to the first registered Highlighter whose accepts returns true. The order in
 * the static block decides precedence, and an unmatched mime type adds no spans.
 */
package com.quanero;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides highlighting styling information based on specific file type.
 */
public final class LineHighlighter {
	
	private static List<Highlighter> parsers = new ArrayList<Highlighter>();
	static {
		parsers.add(new LogcatHighlighter());
		parsers.add(new MarkdownHighlighter());
	}
	
	public static void highlight(String mimeType, String s,
	        Theme theme, List<StyleSpan> output) {
		for (Highlighter p: parsers) {
			if (p.accepts(mimeType)) {
				p.highlight(s, theme, output);
				return;
			}
		}
		
	}

    }
