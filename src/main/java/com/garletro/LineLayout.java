package com.garletro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import java.text.BreakIterator;

/// Handles the layout of lines of text for display
public abstract class LineLayout {

    public SparseArray paintCache;

    // Instance fields
    public TextPaint textPaint;
    public TextPaint numberPaint;
    public CodeEditorText document;
    public int firstLine;
    public int lastLine;
    public float density;
    public float zoom;
    public int textSize;
    public float lineHeight;
    public float ascent;
    public int lineSpacing;
    public float tabWidth;
    public Typeface typeface;
    public final BreakIterator wordBreaker;


    /// Constructors
    public LineLayout() {
        // Pixel defaults used until configure replaces them from font metrics. textPaint and
        // numberPaint stay null until then, so measuring and hit-testing need configure first.
        this.textSize = 16;
        this.lineHeight = (float) textSize;
        this.ascent = (float) textSize;
        this.lineSpacing = 2;
        this.tabWidth = 20;
        this.typeface = Typeface.DEFAULT;
        this.wordBreaker = BreakIterator.getWordInstance();
        this.density = 1;
        this.zoom = 1;
    }


    /// Returns the number of leading tabulation characters in a string
    static int countLeadingTabs(String text) {
        // Example: "\t\tx" gives 2; an empty or all-tab string gives its own length.
        int tabs; // Instantly returned
        int length = text.length();

        // Find blank characters at the beginning of the line
        for (tabs = 0; tabs < length; tabs++) {
            // Not a tab?
            if (text.charAt(tabs) != '\t') {
                break;
            }
        }
        return tabs;
    }

    /// Draws an entire line of text to a canvas
    final float drawTabbedText(Canvas canvas, String text, float x, float y, int columnStart,
                               int columnEnd, float[] characterWidths, Paint paint) {
        // text is the slice of a line starting at columnStart, while characterWidths is indexed by
        // column in the whole line, so each index is shifted by columnStart. Each tab advances a
        // fixed tabWidth, not to a tab stop, and its own width entry is skipped. Example: "ab\tc"
        // with widths of 5 and tabWidth 20 draws "c" at x + 30 and returns 35.
        float advance = 0; // Instantly returned
        int segmentStart = 0;
        int tab = text.indexOf('\t');

        while (tab != -1) {
            // Draw the text preceding the tab
            canvas.drawText(text.substring(segmentStart, tab), x + advance, y, paint);

            // Advance by width of the text preceding the tab
            for (int i = segmentStart + columnStart; i < columnStart + tab; i++) {
                advance += characterWidths[i];
            }
            // Advance X by one tabulation
            advance += tabWidth;

            // Find the next tab
            segmentStart = tab + 1;
            tab = text.indexOf('\t', segmentStart);
        }

        // segmentStart stays 0 only when no tab was found.
        if (segmentStart == 0) {
            // No tabs; use the original text at the original starting position
            canvas.drawText(text, x, y, paint);
        }
        else {
            // Draw text after the last tab
            canvas.drawText(text.substring(segmentStart), x + advance, y, paint);
        }

        // Advance by width of the remaining text after the tab
        for (int i = segmentStart + columnStart; i < columnEnd; i++) {
            // columnEnd is an exclusive whole-line column; with no tabs this sums the entire
            // slice.
            advance += characterWidths[i];
        }
        return advance;
    }

    /// Returns the amount of space needed to display an entire line of text
    public final float measureTabbedText(String text) {
        // Uses the same fixed tabWidth per tab as drawTabbedText, but measures with textPaint
        // instead of per-character widths. Empty text gives 0.
        int tab;
        int segmentStart = 0;
        float advance = 0; // Instantly returned
        tab = text.indexOf('\t');

        while (tab != -1) {
            // Advance by how much space the text preceding the tab needs, plus one tabulation
            advance += textPaint.measureText(text.substring(segmentStart, tab)) + tabWidth;

            // Find the next tab
            segmentStart = tab + 1;
            tab = text.indexOf('\t', segmentStart);
        }

        if (segmentStart == 0) {
            // No tabs; measure the original text as-is
            advance = textPaint.measureText(text);
        }
        else {
            // Add the width of the rest of the string
            advance += textPaint.measureText(text.substring(segmentStart));
        }
        return advance;
    }


    /// Returns the width of the number border
    public float getGutterWidth(View view) {
        // Default borders are as wide as one tabulation
        return tabWidth;
    }

    /// Returns the position on the Y axis of a line of text
    public final float getLineTop(View view, int lineNumber) {
        return view.getPaddingTop() + (lineNumber - 1) * (lineSpacing + lineHeight);
    }

    /// Returns the number of lines of text in this layout's document
    public abstract int getLineCount();

    /// Returns the line completely visible at a given point on the Y axis
    public final int getLineAt(View view, float y) {
        // Find the intersecting line, limited to the document's lines and never lower than the first
        return Math.max(Math.min((int) Math.ceil((y - view.getPaddingTop()) / (lineHeight + lineSpacing)),
                getLineCount()), 1);
    }

    /// Determines whether the leading tabs of a line are measured as ordinary text
    protected abstract boolean isLineHidden(int lineNumber);

    /// Returns the number of characters that precede a line in this layout's document
    public abstract int getLineStart(int lineNumber);


    /// Returns the text at a line in this layout's document
    public abstract String getLineText(int lineNumber);

    /// Sets up the drawing styles and saved configurations
    public void configure(Typeface typeface, int fontSize, int textColor, int numberColor,
                          int spacing, DisplayMetrics metrics) {
        // Save the density
        this.density = metrics.density;
        // Font size and spacing are given in sp and rounded to whole pixels, e.g. 16 sp at a scale
        // of 2 gives 32.
        this.textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                (float) fontSize, metrics));
        this.lineSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                (float) spacing, metrics));
        this.typeface = typeface;

        // Create or update the text paint
        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.density = density;
        }
        textPaint.setTextSize(this.textSize);
        textPaint.setTypeface(this.typeface);
        textPaint.setColor(textColor);

        // Create or update the number paint
        if (numberPaint == null) {
            numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            numberPaint.density = density;
        }
        numberPaint.setTextSize(this.textSize);
        numberPaint.setTypeface(this.typeface);
        numberPaint.setColor(numberColor);

        // Base the line height on the entire height of a line, then the distance from the top
        // (furthest-reaching mark) to the baseline of the first line of text
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // FontMetrics.ascent is negative, so descent - ascent is the full glyph height. Example:
        // ascent -15, descent 4 and leading 1 give 20.
        this.lineHeight = (fontMetrics.descent - fontMetrics.ascent) + fontMetrics.leading;
        this.ascent = Math.abs(fontMetrics.top);

        // Get the width of a tabulation (in this case a group of 4 spaces)
        this.tabWidth = textPaint.measureText("    ");

        // If a paint cache was already created, update it
        if (paintCache != null) {
            // Only size and typeface are pushed to cached paints; their colors stay as they were.
            int paintCount = paintCache.size();
            for (int i = 0; i < paintCount; i++) {
                Paint paint = (Paint) paintCache.valueAt(i);
                paint.setTextSize(this.textSize);
                paint.setTypeface(this.typeface);
            }
            return;
        }
        // A new empty cache is made only on the first call; later calls keep the existing one.
        this.paintCache = new SparseArray();
    }

    /// Draws the number border and lines of text contained in this layout's document
    public abstract void drawLines(View view, Canvas canvas);

    /// Returns the horizontal advance of all characters preceding a column
    private float getColumnX(View view, int lineNumber, int column) {
        // column counts from the line start, and the result includes the left padding. Columns
        // past the end, or past the first 10000 characters, give the x after the last measured
        // character.
        String text = getLineText(lineNumber);
        float originX = 0;
        String contents;
        int length;

        // When the line is not hidden, any column inside the leading tabs maps to the end of the
        // tabs, where getColumnAt also places taps on them.
        if (isLineHidden(lineNumber) == false) {
            // Column falls inside the leading tabs?
            int tabs = countLeadingTabs(text);
            float margin = tabs * tabWidth;

            if (column <= tabs) {
                return margin + view.getPaddingLeft();
            }
        }
        
        // Keep only the text preceding the column
        if (column < text.length()) {
            contents = text.substring(0, column);
        }
        else {
            contents = text;
        }
        
        // Use a "visible contents" string whose length is under 10000
        if (contents.length() > 10000) {
            // Measuring is capped at 10000 characters, the same cap used in hit-testing and in
            // LineNumberGutter.measureContent.
            contents = contents.substring(0, 10000);
        }
        
        // Leading tabs are counted as tabulation widths
        int tabs = countLeadingTabs(contents);
        if (tabs > 0) {
            for (int i = 0; i < tabs; i++) {
                originX += tabWidth;
            }
            // Remove them to measure the remainder as actual text
            contents = contents.substring(tabs);
        }
        else {
            originX = 0;
        }
        length = contents.length();
        
        // All characters up to the column are measured and added
        float[] characterWidths = new float[length];
        textPaint.getTextWidths(contents, characterWidths);
        
        for (int i = 0; i < length; i++) {
            // Tab found?
            if (contents.charAt(i) == '\t') {
                // Later tabs also count as one tabWidth rather than their glyph width, as in
                // drawTabbedText. Example: "\tab" at column 3 with widths of 5 gives 20 + 10 plus
                // padding.
                originX += tabWidth;
            }
            else {
                originX += characterWidths[i];
            }
        }
        return originX + view.getPaddingLeft();
    }

    /// Returns the left x-position of the character under a horizontal offset on a line
    public final float getCharacterLeft(View view, int lineNumber, float hitOffsetX) {
        // Returns, with padding, the left x of the character under hitOffsetX; hits past the end
        // give the x after the last measured character. It uses the same boundary rule as
        // getColumnAt, so caret and column agree.
        String text = getLineText(lineNumber);

        // Get the left and right bounding x-positions of the character being clicked
        float characterLeft = view.getPaddingLeft();
        hitOffsetX -= view.getPaddingLeft();
        
        int tabs = countLeadingTabs(text);
        // For lines that are not hidden, hits up to the end of the leading tabs snap there, so the
        // tab loop below never returns early in that case.
        if (isLineHidden(lineNumber) == false) {
            float textLeft = tabs * tabWidth;
            
            // Clicks inside the leading tabs snap to their end
            if (hitOffsetX <= textLeft) {
                return characterLeft + textLeft;
            }
        }
        
        // Analyze the visible contents as a string whose length is under 10000
        String contents = text;
        if (contents.length() > 10000) {
            contents = contents.substring(0, 10000);
        }
        
        float characterRight = 0;
        // Tabs found?
        if (tabs > 0) {
            for (int i = 0; i < tabs; i++) {
                // Each leading tab spans one tabulation width
                characterRight += tabWidth;
                if (characterRight > hitOffsetX) {
                    // Tab was clicked
                    return characterLeft;
                }
                characterLeft += tabWidth;
            }
            // Remove them to measure the remainder as actual text
            contents = contents.substring(tabs);
        }
        
        int length = contents.length();
        // All characters up to the column's character are measured and added
        float[] characterWidths = new float[length];
        textPaint.getTextWidths(contents, characterWidths);
        
        for (int i = 0; i < length; i++) {
            float characterWidth;
            
            if (contents.charAt(i) == '\t') {
                characterWidth = tabWidth;
            }
            else {
                characterWidth = characterWidths[i];
            }
            
            // Did the click fall on the character's occupied area?
            characterRight += characterWidth;
            // A hit exactly on a right edge belongs to the next character.
            if (characterRight > hitOffsetX) {
                break;
            }
            // It landed further to the right; add the character's width to the left position
            characterLeft += characterWidth;
        }
        return characterLeft;
    }

    /// Returns the character at which a tap fell
    public final int getColumnAt(View view, int lineNumber, float hitOffsetX) {
        // Returns an offset in the whole document: getLineStart plus the column. Taps past the end
        // give the end of the first 10000 characters.
        String text = getLineText(lineNumber);
        // Use the left offset of the view, if there is any
        hitOffsetX -= view.getPaddingLeft();
        
        // Tap fell inside the leading tabs?
        int tabs = countLeadingTabs(text);
        // Taps at or left of the end of the leading tabs go to the first character after them.
        if (isLineHidden(lineNumber) == false && hitOffsetX <= tabs * tabWidth) {
            return getLineStart(lineNumber) + tabs;
        }
        
        // Use a "visible contents" string whose length is under 10000
        String contents = text;
        if (contents.length() > 10000) {
            contents = contents.substring(0, 10000);
        }
        
        float characterRight = 0;
        // Leading tabs found?
        if (tabs > 0) {
            for (int i = 0; i < tabs; i++) {
                characterRight += tabWidth;
                if (characterRight > hitOffsetX) {
                    // Only reached for hidden lines, since otherwise the check above has already
                    // returned for any hit inside the tabs.
                    return getLineStart(lineNumber) + i; // Tap fell on a leading tab
                }
            }
            // Remove them and search only the actual text
            contents = contents.substring(tabs);
        }
        
        int length = contents.length();
        // All characters up to the column's character are measured and added
        float[] characterWidths = new float[length];
        textPaint.getTextWidths(contents, characterWidths);
        
        for (int i = 0; i < length; i++) {
            float characterWidth;
            
            // Tab found at this position?
            if (contents.charAt(i) == '\t') {
                characterWidth = tabWidth;
            }
            else {
                characterWidth = characterWidths[i];
            }
            
            // Have we reached the clicking position?
            characterRight += characterWidth;
            // Example: line "\tab" starting at offset 100, tabWidth 20, widths of 5 and a hit 27
            // past the padding: "b" spans 25 to 30, so 102 is returned.
            if (characterRight > hitOffsetX) {
                return getLineStart(lineNumber) + tabs + i;
            }
        }
        return getLineStart(lineNumber) + tabs + contents.length();
    }

    /// Returns the space needed to display a document
    public abstract Point measureContent(View view, int previousWidth, int previousHeight);

    /// Returns the width needed by the digits of the largest line number
    public final int measureNumberWidth() {
        // The digit count of lineCount times the width of "9", e.g. 1234 lines gives 4 digits.
        // With no document, one digit is counted.
        return Math.round((document != null ? Integer.toString(document.lineCount).length() : 1)
                * textPaint.measureText("9"));
    }

    /// Returns the top left position of a character and the top Y-position of its line
    public final LineOrigin getLineOrigin(View view, int characterIndex) {
        // x includes the left padding; y is the line's top, not its baseline.
        int lineNumber = findLineForOffset(characterIndex);

        return new LineOrigin(getColumnX(view, lineNumber,
                characterIndex - getLineStart(lineNumber)),
                getLineTop(view, lineNumber));
    }

    /// Sets the document containing the text to be drawn during layout
    public void setDocument(CodeEditorText document) {
        this.document = document;
    }

    /// Determines whether the current line wrap mode is responsible for breaking up lines
    public boolean isWordWrapped() {
        return false;
    }

    /// Returns the line at which a given character position is visible
    public final int findLineForOffset(int characterIndex) {
        int lastLine = getLineCount();

        // Carry out a binary search
        int line;
        // Line starts must ascend with line number. Offsets at or after the last line's start
        // return the last line.
        if (characterIndex < getLineStart(lastLine)) {
            int previousLine = lastLine;
            line = 0;

            while (previousLine - line > 1) {
                int midLine = (previousLine + line) / 2;
                if (getLineStart(midLine) > characterIndex) {
                    previousLine = midLine;
                }
                else {
                    line = midLine;
                }
            }

            // Can't return a position of 0
            line = Math.max(line, 1);
        }
        else {
            // Use the last line if the character exceeds its beginning
            return lastLine;
        }
        return line;
    }
}
