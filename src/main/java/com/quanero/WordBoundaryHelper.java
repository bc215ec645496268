/*
 * Keeps a word BreakIterator for the default locale over a window of editor text. setWindow copies
 * text from up to 50 chars before nearOffset and points the iterator at it, and windowStart maps
 * window indices back to document offsets.
 */
package com.quanero;

import java.text.BreakIterator;
import java.util.Locale;

public final class WordBoundaryHelper {
    
    String windowText;
    int windowStart;
	BreakIterator breakIterator;
	
    public WordBoundaryHelper() {
        this(Locale.getDefault());
    }
	
	private WordBoundaryHelper(Locale locale) {
		breakIterator = BreakIterator.getWordInstance(locale);
	}
	
	public final void setWindow(EditorText source, int nearOffset, int length) {
		final int len = source.length();
		final int radius = 50;
		windowStart = Math.max(0, nearOffset - radius);
		windowText = source.substringSafe(windowStart, Math.min(len, length + radius));
		breakIterator.setText(windowText);
	}
}
