package com.valtevan;

/**
 * A line of input text, doubly linked to its neighbours, with layout facts computed by trim() and
 * a reading cursor used while parsing.
 */
final class TextLine {

	public String text;

	/** The number of leading whitespace characters (not including
	 *  the first char of the text body) */
	public int indent;

	/** The number of trailing whitespaces in the text body */
	public int trailingSpaces;

	/** True if there are no characters (other than spaces) in the line  */
	public boolean blank;

	/** True if the preceding line is blank */
	public boolean precededByBlank;

	/** True if the following line is blank */
	public boolean followedByBlank;

	/** Holds reading position during parse */
	public int position;

	public TextLine previous;
	public TextLine next;


	/**
	 * A new line starts blank and unlinked with no text; text must be set before trim() or any
	 * reading method is called.
	 */
	public TextLine() {
		indent = 0;
		trailingSpaces = 0;
		blank = true;
		text = null;
		previous = next = null;
	}

	/** Collects the characters from the reading position up to one of the
	 *  delimiters, unescaping backslash escapes.
	 *  Returns the collected string and moves the reading position to the
	 *  delimiter if one ends the read (the end of the line counts as '\n');
	 *  otherwise returns null and leaves the reading position unchanged. */
	public final String readUntil(char... delimiters) {
		StringBuilder decoded = new StringBuilder();
		char ch = 0;
		int i = position;

		scan:
		while (i < text.length()) {
			char current = text.charAt(i);

			// A backslash that is the last character of the text is not treated as an escape.
			if (current == '\\' && i+1 < text.length()) {
				ch = text.charAt(i+1);

				switch (ch){
					case '\\':
					case '\'':
					case '\"':
					case '`':
					case '.':
					case '+':
					case '-':
					case '{':
					case '}':
					case '[':
					case ']':
					case '(':
					case ')':
					case '#':
					case '!':
					case '>':
					case '*':
					case '_':
						decoded.append(ch);
						++i;
						break;
					default:
						decoded.append(current);
						break;
				}
				++i;
				continue;
			}

			// A delimiter ends the read
			int j = 0;
			while (j < delimiters.length) {
				if (current == delimiters[j]) {
					break scan;
				}
				++j;
			}

			decoded.append(current);
			++i;
		}

		// The result depends on ch, the character that ended the read ('\n' at the end of the
		// line), matching one of the delimiters.
		ch = i < text.length() ? text.charAt(i) : '\n';
		for (int d = 0; d < delimiters.length; ++d) {
			if (ch == delimiters[d]) {
				position = i;
				return decoded.toString();
			}
		}

		return null;
	}

	/** Computes indentation, trailing spaces and blankness; a line holding
	 *  only spaces is emptied */
	public final void trim() {
		// Only ' ' counts as indentation; ConfigParser has already expanded tabs into spaces.
		indent = 0;
		while (indent < text.length() && text.charAt(indent) == ' ') {
			++indent;
		}

		// An empty or all-space line is emptied and marked blank, and its linked neighbours are
		// flagged.
		if (indent == text.length()) {
			// Text contains only whitespace
			text = "";
			blank = true;
			indent = 0;
			trailingSpaces = 0;
			if (previous != null) {
				previous.followedByBlank = true;
			}
			if (next != null) {
				next.precededByBlank = true;
			}
		}
		else {
			blank = false;

			trailingSpaces = 0;
			// This cannot run past the start, because the line has a non-space character at index
			// indent.
			while (text.charAt(text.length() - trailingSpaces - 1) == ' ') {
				++trailingSpaces;
			}
		}
	}

	/**
	 * Advances position past spaces and returns true only if a non-space character remains.
	 */
	public final boolean skipSpaces() {
		while (position < text.length() &&
		       text.charAt(position) == ' ') ++position;
		return position < text.length();
	}

}
