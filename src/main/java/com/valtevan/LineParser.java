package com.valtevan;

import java.util.List;

/**
 * Interface for parsers used by {@link ParserRegistry}
 */
interface LineParser {

	/**
	 * @param text
	 * @param theme
	 * @param result receives the {@link StyledSpan} objects found
	 */
	void parse(String text, ThemeMode theme, List result);

	/**
	 * The registry calls parse only on the first parser that returns true here.
	 */
	boolean accepts(String type);

}
