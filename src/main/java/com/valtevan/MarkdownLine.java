/*
 * Holds one line of Markdown text with its line number and measures its leading and trailing
 * spaces once, in the constructor. getBlockType classifies the line into a BlockType2 by looking
 * at this line alone, except for the underlined headline case, which reads the following line
 * through the next link; that link must therefore be set by the caller before classification. The
 * inList flag doubles the indentation needed for a code block.
 */
package com.valtevan;

public final class MarkdownLine {

	public final String text;
	public final int lineNumber;
	/**
	 * Only the space character counts here; tabs are not counted as indentation.
	 */
	public int leadingSpaces = 0;
	public int trailingSpaces = 0;
	public boolean blank = true;
	public MarkdownLine previous = null;
	public MarkdownLine next = null;

	public MarkdownLine(int lineNumber, String text) {
		this.lineNumber = lineNumber;
		this.text = text;
		analyze();
	}

	/**
	 * Counts the character c ignoring spaces; returns 0 if any other character occurs.
	 */
	private int countChar(char c) {
		int result = 0;
		for (int i = 0; i < text.length(); i++) {
			char current = text.charAt(i);
			if (current == ' ') {
				continue;
			} else if (current == c) {
				result++;
			} else {
				return 0;
			}
		}
		return result;
	}

	/**
	 * An empty or all-space line is marked blank with both counts at zero; otherwise both counts
	 * stop at the first non-space character from their end.
	 */
	private void analyze() {
		leadingSpaces = 0;
		while (leadingSpaces < text.length()) {
			if (text.charAt(leadingSpaces) == ' ') {
				leadingSpaces++;
			} else {
				break;
			}
		}
		if (leadingSpaces == text.length()) {
			leadingSpaces = 0;
			trailingSpaces = 0;
			blank = true;
			return;
		} else {
			blank = false;
		}
		trailingSpaces = 0;
		// This loop cannot run off the front of the text because a non-blank line holds at least
		// one non-space character.
		while (true) {
			char current = text.charAt(text.length() - trailingSpaces - 1);
			if (current == ' ') {
				trailingSpaces++;
			} else {
				break;
			}
		}
	}

	/**
	 * The tests run in a fixed order and the first match wins, so for example "- - -" becomes HR
	 * before the unordered-list test can see it.
	 */
	public BlockType2 getBlockType(boolean inList) {
		if (blank) {
			return BlockType2.EMPTY;
		}
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ' ') {
				continue;
			} else if (c == '`') {
				count++;
			} else {
				break;
			}
		}
		// Spaces between backticks are skipped, so "```java" and "` ` `" both give TICKBLOCK,
		// while four backticks do not.
		if (count == 3) {
			return BlockType2.TICKBLOCK;
		}
		// Inside a list the code-block threshold is 8 spaces or two tabs, outside it 4 spaces or
		// one tab.
		int md = 4;
		if (inList) {
			md = 8;
		}
		if (leadingSpaces >= md) { // CODE
			return BlockType2.CODE;
		}
		if (inList && text.length() >= 2 && text.charAt(0) == '\t' && text.charAt(1) == '\t') {
			return BlockType2.CODE;
		}
		if (!inList && text.length() > 0 && text.charAt(0) == '\t') {
			return BlockType2.CODE;
		}
		// One to six '#' directly followed by a space give HEADLINE; seven '#', a '#' at the end
		// of the line or any other character after them falls through to the later tests.
		if (text.charAt(leadingSpaces) == '#') {
			count = 1;
			int index = leadingSpaces + 1;
			int length = text.length();
			while (index < length) {
				char c = text.charAt(index);
				if (c == '#') {
					count++;
					if (count > 6) {
						break;
					}
					index++;
				} else if (c == ' ') {
					return BlockType2.HEADLINE; // Headline
				} else {
					break;
				}
			}
		}
		if (text.charAt(leadingSpaces) == '>') {
			return BlockType2.BQUOTE; // quote
		}
		// "* * *" has 5 characters between the edge spaces and countChar('*') gives 3, so it is
		// HR; "**a" fails because countChar returns 0 on the 'a'.
		if (text.length() - leadingSpaces - trailingSpaces > 2
				&& (text.charAt(leadingSpaces) == '*' || text.charAt(leadingSpaces) == '-' || text.charAt(leadingSpaces) == '_')
				&& countChar(text.charAt(leadingSpaces)) >= 3) {
			// hr
			return BlockType2.HR;
		}
		if (text.length() - leadingSpaces >= 2 && text.charAt(leadingSpaces + 1) == ' ') {
			switch (text.charAt(leadingSpaces)) {
			case '*':
			case '+':
			case '-':
				return BlockType2.ULIST;
			default:
				break;
			}
		}
		// Needs digits followed by ". "; for "12. x" the offset stops at 2 on '.', and the space
		// after it gives OLIST.
		if (text.length() - leadingSpaces >= 3 && Character.isDigit(text.charAt(leadingSpaces))) {
			int olistOffset = leadingSpaces + 1;
			while (olistOffset < text.length() && Character.isDigit(text.charAt(olistOffset))) {
				olistOffset++;
			}
			if (olistOffset + 1 < text.length() && text.charAt(olistOffset) == '.' && text.charAt(olistOffset + 1) == ' ') {
				return BlockType2.OLIST;
			}
		}
		// The next line must start with '-' or '=' in its first column and hold only that
		// character and spaces.
		if (next != null && !next.blank) {
			if (next.text.charAt(0) == '-' && next.countChar('-') > 0) {
				return BlockType2.HEADLINE2;
			}
			if (next.text.charAt(0) == '=' && next.countChar('=') > 0) {
				return BlockType2.HEADLINE1;
			}
		}
		return BlockType2.OTHER;
	}

}
