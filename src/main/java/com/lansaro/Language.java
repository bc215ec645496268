/*
 * Describes a language to the editor: name, tokens, separators, kind and comment rules.
 */
package com.lansaro;

import java.util.List;

public interface Language {
	String getName();

	List tokenize(String content);

	boolean isSeparator(char c);

	DocumentKind getKind();

	boolean isCaseSensitive();

	boolean hasLineComments();
}
