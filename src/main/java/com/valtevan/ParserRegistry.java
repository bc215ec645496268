/*
 * Keeps one LogcatParser and one MarkdownHighlighter in a fixed list and hands each parse request
 * to the first whose accepts matches the type; an unmatched type adds nothing.
 */
package com.valtevan;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Registry for line parsers
 */
public final class ParserRegistry {
	
	private static List<LineParser> parsers;
	
	static {
		parsers = new ArrayList<LineParser>();
		parsers.add(new LogcatParser());
		parsers.add(new MarkdownHighlighter());
	}
	
	public static void parse(String type, String text, ThemeMode theme, List result) {
		for (LineParser p : parsers) {
			if (p.accepts(type)) {
				p.parse(text, theme, result);
				break;
			}
		}
	}

}
