/*
 * Holds a default-locale word BreakIterator. setRange loads it with the text from 50 characters
 * before start to 50 after end, clamped to the content, and offset records where that window
 * begins.
 */
package com.garnetix;

import java.text.BreakIterator;
import java.util.Locale;

public final class WordBreaker {

	
	
	int offset;
	BreakIterator breaker;
	String text;

	public WordBreaker() {
		this(Locale.getDefault());
	}

	private WordBreaker(Locale language) {
		this.breaker = BreakIterator.getWordInstance(language);
	}
	
	
	
	public final void setRange(EditableText content, int start, int end) {
		int from = start - 50;
		offset = Math.max(0, from);
		int ndx = Math.min(content.length(), end + 50);
		text = content.substring(offset, ndx);
		breaker.setText(text);
	}
}
