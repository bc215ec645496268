/*
 * Maps between document offsets, 1-based line numbers and pixel positions in a View, and measures
 * and draws text with each tab advanced by a fixed tabWidth. Subclasses supply the line count,
 * line starts, line text, wrapping and the actual drawing. This class turns those into y positions
 * on a fixed pitch of lineHeight + lineSpacing, and into x positions by summing per-character
 * paint widths, leading tabs first. setTextStyle has to run before any measuring, because it
 * creates paint and derives lineHeight, topOffset and tabWidth from the font. The x lookups look
 * at no more than the first 10000 characters of a line.
 */
package com.valtevan;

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

public abstract class EditorBase {
    /**
     * Pixel size after setTextStyle. The 16 default also seeds lineHeight and topOffset, which
     * stay at 16 until setTextStyle recomputes them from font metrics.
     */
    public int textSize = 16;
    public float lineHeight = (float) textSize;
    public float topOffset = (float) textSize;
    /**
     * firstLine and lastLine are the 1-based, inclusive line range that a subclass's drawContent
     * paints; nothing in this class sets them.
     */
    public int firstLine;
    public int lastLine;
    /**
     * Extra pixels between lines; every y calculation uses the pitch lineHeight + lineSpacing.
     */
    public int lineSpacing = 2;
    /**
     * Null until the first setTextStyle call, and the width measuring here, apart from
     * drawLineWithTabs, uses it, so measuring earlier throws NullPointerException.
     */
    public TextPaint paint;
    /**
     * Fixed advance for each tab character; setTextStyle sets it to the width of four spaces.
     */
    public float tabWidth = 20.0f;
    public TextPaint lineNumberPaint;
    public Typeface typeface = Typeface.DEFAULT;
    public final BreakIterator wordIterator = BreakIterator.getWordInstance();
    public LineSpannableText document;
    /**
     * Paints keyed by int; setTextStyle keeps their size and typeface in step with paint.
     */
    public SparseArray spanPaints;
    public float density = 1.0f;
    public float visibleLines = 1.0f;

    /**
     * Counts the tabs before the first other character: "\t\tx" gives 2, "" gives 0, and an
     * all-tab string gives its length.
     */
    static int countLeadingTabs(String text) {
        int length = text.length();
        int index;
        for (index = 0; index < length; index++) {
            if (text.charAt(index) != '\t') {
                break;
            }
        }
        return index;
    }

    /**
     * Maps a view x to a document offset on the given line: the offset of the first character
     * whose right edge passes x, or the line end if none does. Example with tabWidth 20, paint
     * widths of 10 and the line "\tab": x 25 past the padding skips the shortcut (25 > 20), the
     * tab brings width to 20 and 'a' brings it to 30 > 25, so the result is line start + 1, just
     * before 'a'.
     */
    public final int getOffsetAtX(View view, int line, float x) {
        String lineText = getLineText(line);
        float paddingLeft = x - ((float) view.getPaddingLeft());
        int countLeadingTabs = countLeadingTabs(lineText);
        // On an unwrapped line, a tap inside the leading-tab indent puts the offset just after the
        // indent, handled at the final return.
        if (isLineWrapped(line) || !(paddingLeft <= this.tabWidth * ((float) countLeadingTabs))) {
            // Very long lines are only measured up to this length
            if (lineText.length() > 10000) {
                lineText = lineText.substring(0, 10000);
            }
            float width = 0.0f;
            // Only a wrapped line can return inside this loop, because an unwrapped one reaches it
            // with x already past the whole indent.
            if (countLeadingTabs > 0) {
                for (int tab = 0; tab < countLeadingTabs; tab++) {
                    width += this.tabWidth;
                    if (width > paddingLeft) {
                        return getLineStartOffset(line) + tab;
                    }
                }
                lineText = lineText.substring(countLeadingTabs);
            }
            int length = lineText.length();
            float[] widths = new float[length];
            this.paint.getTextWidths(lineText, widths);
            for (int index = 0; index < length; index++) {
                // Tabs after the indent also advance by tabWidth instead of their paint width.
                width += lineText.charAt(index) == '\t' ? this.tabWidth : widths[index];
                if (width > paddingLeft) {
                    return getLineStartOffset(line) + countLeadingTabs + index;
                }
            }
            // An x past the last character gives the end offset, counted on the text as truncated
            // to 10000 characters.
            return getLineStartOffset(line) + countLeadingTabs + lineText.length();
        }
        return getLineStartOffset(line) + countLeadingTabs;
    }

    public boolean isAutoIndent() {
        return false;
    }

    protected abstract boolean isLineWrapped(int line);

    /**
     * Returns the view x, padding included, of the left edge of the given column on a line. On an
     * unwrapped line any column within the leading tabs maps to the end of the indent: with two
     * leading tabs and tabWidth 20, columns 0 to 2 all give paddingLeft + 40.
     */
    private final float measureColumnX(View view, int line, int column) {
        float columnX = 0.0f;

        String lineText = getLineText(line);
        if (!isLineWrapped(line)) {
            int countLeadingTabs = countLeadingTabs(lineText);
            if (column <= countLeadingTabs) {
                return ((float) view.getPaddingLeft()) + (this.tabWidth * ((float) countLeadingTabs));
            }
        }
        // A column at or past the line end measures the whole line.
        if (column < lineText.length()) {
            lineText = lineText.substring(0, column);
        }
        if (lineText.length() > 10000) {
            lineText = lineText.substring(0, 10000);
        }
        int tabs = countLeadingTabs(lineText);
        if (tabs > 0) {
            int i = 0;
            while (i < tabs) {
                i++;
                columnX += this.tabWidth;
            }
            lineText = lineText.substring(tabs);
        }
        int length = lineText.length();
        float[] widths = new float[length];
        this.paint.getTextWidths(lineText, widths);
        for (int index = 0; index < length; index++) {
            columnX += lineText.charAt(index) == '\t' ? this.tabWidth : widths[index];
        }
        return ((float) view.getPaddingLeft()) + columnX;
    }

    /**
     * Resolves an absolute offset to its line, then returns the x of its column and the top y of
     * that line, not the text baseline.
     */
    public final CursorPosition getLinePosition(View view, int position) {
        int line = findLineForOffset(position);
        int start = getLineStartOffset(line);
        float lineY = getLineY(view, line);
        return new CursorPosition(measureColumnX(view, line, position - start), lineY);
    }

    /**
     * Creates paint and lineNumberPaint on first use and derives lineHeight, topOffset and
     * tabWidth from the new font, so it must run again after any size or typeface change for the
     * measurements to match.
     */
    public void setTextStyle(Typeface typeface, int textSizeSp, int textColor, int lineNumberColor, int lineSpacingSp, DisplayMetrics displayMetrics) {
        this.density = displayMetrics.density;
        // Sizes are scaled by the display metrics and
        // rounded to whole pixels.
        this.textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) textSizeSp, displayMetrics));
        this.lineSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) lineSpacingSp, displayMetrics));
        this.typeface = typeface;
        if (this.paint == null) {
            this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.paint.density = this.density;
        }
        this.paint.setTextSize((float) this.textSize);
        this.paint.setTypeface(this.typeface);
        this.paint.setColor(textColor);
        if (this.lineNumberPaint == null) {
            this.lineNumberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.lineNumberPaint.density = this.density;
        }
        this.lineNumberPaint.setTextSize((float) this.textSize);
        this.lineNumberPaint.setTypeface(this.typeface);
        this.lineNumberPaint.setColor(lineNumberColor);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // Ascent-to-descent plus the font's leading; lineSpacing is not part of it but is added
        // wherever lines are stacked.
        this.lineHeight = (fontMetrics.descent - fontMetrics.ascent) + fontMetrics.leading;
        this.topOffset = Math.abs(fontMetrics.top);
        // Measured in the current font and size, so tab stops scale with textSize.
        this.tabWidth = this.paint.measureText("    ");
        // Existing span paints only get the new size and typeface, and their colors are left as
        // they are; the first call just creates an empty map.
        if (this.spanPaints != null) {
            int size = this.spanPaints.size();
            for (int index = 0; index < size; index++) {
                Paint paint = (Paint) this.spanPaints.valueAt(index);
                paint.setTextSize((float) this.textSize);
                paint.setTypeface(this.typeface);
            }
            return;
        }
        this.spanPaints = new SparseArray();
    }

    public abstract void drawContent(View view, Canvas canvas);

    public void setDocument(LineSpannableText document) {
        this.document = document;
    }

    public abstract Point getGutterSize(View view, int width, int height);

    /**
     * The base gutter width is one tabWidth; LineNumberGutter may widen it.
     */
    public float getGutterWidth(View view) {
        return tabWidth;
    }

    /**
     * Like getOffsetAtX, but returns the x (padding included) of the left edge of the character
     * under x rather than its offset; an x past the text yields the line's right edge. With
     * tabWidth 20, widths of 10 and the line "\tab", x 25 past the padding yields paddingLeft +
     * 20, the left edge of 'a'.
     */
    public final float getColumnLeft(View view, int line, float x) {
        String lineText = getLineText(line);
        float paddingLeft = (float) view.getPaddingLeft();
        float paddingX = x - ((float) view.getPaddingLeft());
        int countLeadingTabs = countLeadingTabs(lineText);
        float current = 0.0f;
        // Unwrapped lines snap any x inside the indent to the end of the indent.
        if (!isLineWrapped(line)) {
            float indentWidth = this.tabWidth * ((float) countLeadingTabs);
            if (paddingX <= indentWidth) {
                return paddingLeft + indentWidth;
            }
        }
        if (lineText.length() > 10000) {
            lineText = lineText.substring(0, 10000);
        }
        if (countLeadingTabs > 0) {
            for (int j=0; j<countLeadingTabs; j++) {
                current += this.tabWidth;
                if (current > paddingX) {
                    return paddingLeft;
                }
                paddingLeft += this.tabWidth;
            }
            lineText = lineText.substring(countLeadingTabs);
        }
        int length = lineText.length();
        float[] widths = new float[length];
        this.paint.getTextWidths(lineText, widths);
        for (int k = 0; k < length; k++) {
            float charWidth = lineText.charAt(k) == '\t' ? this.tabWidth : widths[k];
            current += charWidth;
            if (current > paddingX) {
                return paddingLeft;
            }
            paddingLeft += charWidth;
        }
        return paddingLeft;
    }

    /**
     * Converts y to a 1-based line by ceiling division by the line pitch, clamped to
     * 1..getLineCount(). With pitch 20, y 45 below the top padding gives ceil(2.25) = 3; a y above
     * the padding gives 1.
     */
    public final int getLineAtY(View view, float y) {
        int min = Math.min((int) Math.ceil((double) ((y - ((float) view.getPaddingTop())) / (this.lineHeight + ((float) this.lineSpacing)))), getLineCount());
        if (min <= 0) {
            return 1;
        }
        return min;
    }

    public final float getLineY(View view, int line) {
        return ((float) view.getPaddingTop()) + (((float) (line - 1)) * (lineHeight + ((float) this.lineSpacing)));
    }

    public abstract int getLineCount();

    public abstract int getLineStartOffset(int line);

    public abstract String getLineText(int line);

    public final int findLineForOffset(int offset) {
        int lineCount = getLineCount();
        if (offset >= getLineStartOffset(lineCount)) {
            return lineCount;
        }
        // Binary search for the last line starting at or before the offset
        int low = 0, high = lineCount;
        // high always names a line starting after the offset (lineCount qualifies by the check
        // above); low 0 acts as a sentinel, and mid never probes it because mid is at least 1.
        while (high - low > 1) {
            int mid = (low + high) / 2;
            if (getLineStartOffset(mid) > offset) high = mid;
            else low = mid;
        }
        return low > 0 ? low : 1;
    }

    /**
     * Draws text one tab-free segment at a time from startX and returns the total advance. widths
     * holds per-character widths for a larger string in which text begins at baseIndex, and
     * endIndex is the exclusive index in widths where text ends. Each tab advances by tabWidth and
     * is not drawn.
     */
    final float drawLineWithTabs(Canvas canvas, String text, float startX, float y, int baseIndex, int endIndex, float[] widths, Paint paint) {
        float totalWidth = 0.0f;
        int nextTab = text.indexOf(9);
        int segmentStart = 0;

        while (nextTab != -1) {
            canvas.drawText(text.substring(segmentStart, nextTab), totalWidth + startX, y, paint);
            for (int i = baseIndex + segmentStart; i < baseIndex + nextTab; i++) {
                totalWidth += widths[i];
            }
            totalWidth += tabWidth;
            segmentStart = nextTab + 1;
            nextTab = text.indexOf(9, segmentStart);
        }
        
        // With no tab, the whole text is drawn in a single call at startX.
        if (segmentStart == 0) {
            canvas.drawText(text, startX, y, paint);
        } else {
            canvas.drawText(text.substring(segmentStart), totalWidth + startX, y, paint);
        }
        for (int i = baseIndex + segmentStart; i < endIndex; i++) {
            totalWidth += widths[i];
        }
        return totalWidth;
    }

    /**
     * Width of text with each tab counted as tabWidth: "ab\tc" gives width("ab") + tabWidth +
     * width("c").
     */
    public final float measureTextWithTabs(String text) {
        float totalWidth = 0.0f;
        int nextTab = text.indexOf(9);
        int segmentStart = 0;

        while (nextTab != -1) {
            totalWidth += paint.measureText(text.substring(segmentStart, nextTab));
            totalWidth += tabWidth;
            segmentStart = nextTab + 1;
            nextTab = text.indexOf(9, segmentStart);
        }
        
        // With no tab the loop added nothing, so the whole text is measured at once.
        if (segmentStart == 0) {
            totalWidth = paint.measureText(text);
        } else {
            totalWidth += paint.measureText(text.substring(segmentStart));
        }
        return totalWidth;
    }

    /**
     * Pixel width for the widest line number, taken as the number of digits in lineCount times the
     * width of "9": 1234 lines with a 9.5 px digit give round(38.0) = 38.
     */
    public final int measureGutterWidth() {
        int digits = document != null ? Integer.toString(document.lineCount).length() : 1;
        return Math.round(((float) digits) * paint.measureText("9"));
    }
}
