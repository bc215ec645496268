/*
 * Keeps a word BreakIterator for the default locale over a window of text copied around a range;
 * contextOffset maps iterator positions back to text offsets.
 */
package com.valtevan;

import java.text.BreakIterator;
import java.util.Locale;

public final class WordBoundaryTracker {
    BreakIterator wordIterator;
    String contextText;
    int contextOffset;

    public final void updateContext(LineSpannableText source, int start, int end) {
        int extraCount = 50;
        // The window reaches 50 characters beyond each side of the range, clipped to the text;
        // e.g. start 20, end 30 in 100 characters gives 0..80.
        this.contextOffset = Math.max(0, start - extraCount);
        this.contextText = source.substring(contextOffset,
                Math.min(source.length(), end + extraCount));

        this.wordIterator.setText(contextText);
    }

    private WordBoundaryTracker(Locale locale) {
        this.wordIterator = BreakIterator.getWordInstance(locale);
    }

    public WordBoundaryTracker() {
        this(Locale.getDefault());
    }
}
