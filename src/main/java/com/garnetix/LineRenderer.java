package com.garnetix;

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

/**
 * Base class for rendering the lines of a document onto a view.
 */
public abstract class LineRenderer {
    /**
     * Values must be Paint instances; configure keeps their size and typeface in step with
     * textPaint.
     */
    public SparseArray paintCache;
    public EditableText document;
    public float density;
    // width of a tab
    public float tabWidth;
    // height of one line including leading
    public float lineHeight;
    // distance from the top of a line to its baseline
    public float ascent;
    // word breaker
    public final BreakIterator wordBreaker;
    // text font size in pixels
    public int textSize;
    // leading between lines
    public int lineSpacing;
    // currently visible interval of line numbers
    public int firstLine;
    public int lastLine;
    public float zoom;
    public Typeface typeface;
    /** TextPaint to draw text. */
    public TextPaint textPaint;
    // paint for line numbers
    public TextPaint gutterPaint;

    /**
     * Defaults only. textPaint and gutterPaint stay null until configure runs, so measuring and
     * drawing need configure first.
     */
    public LineRenderer() {
        this.textSize = 16;
        this.lineHeight = this.textSize;
        this.ascent = this.textSize;
        this.lineSpacing = 2;
        this.tabWidth = 20.0f;
        this.typeface = Typeface.DEFAULT;
        this.wordBreaker = BreakIterator.getWordInstance();
        this.density = 1.0f;
        this.zoom = 1.0f;
    }

    /**
     * Find x-offset of the column. Note that the first character on the line
     * starts at offset=leftMargin
     */
    private float offsetOfColumn(final View view, final int lineNumber,
            final int columnNumber) {
        // Returns the x of the column's left edge, including left padding. Tabs count tabWidth and
        // other characters their measured width.
        String text = getLineText(lineNumber);
        // short-circuit inside the leading tabs of unwrapped lines
        if (!isLineWrapped(lineNumber)) {
            // count tabs to allow for indentation
            int nTabs = countLeadingTabs(text);
            // On an unwrapped line, any column inside the leading tabs maps to the end of the
            // indentation. For example, with three tabs, column 1 gives paddingLeft + 3 *
            // tabWidth.
            if (columnNumber <= nTabs) {
                return view.getPaddingLeft() + nTabs * tabWidth;
            }
        }
        if (columnNumber < text.length()) {
            text = text.substring(0, columnNumber);
        }
        // handle input with lines longer than 10k
        if (text.length() > 10000) {
            text = text.substring(0, 10000);
        }
        int nTabs = countLeadingTabs(text);
        float offset = 0.0f;
        // only deal with leading tabs
        if (nTabs > 0) {
            for (int i = 0; i < nTabs; i++) {
                offset += tabWidth;
            }
            text = text.substring(nTabs);
        }
        int textLength = text.length();
        float[] widths = new float[textLength];
        // Tabs inside the text get tabWidth instead of their glyph width.
        textPaint.getTextWidths(text, widths);
        for (int i = 0; i < textLength; i++) {
            if (text.charAt(i) == '\t') {
                offset += tabWidth;
            } else {
                offset += widths[i];
            }
        }
        return view.getPaddingLeft() + offset;
    }

    /**
     * Draw text with custom tabstops and return its width.
     */
    final float drawTabbedText(final Canvas canvas, final String text,
            final float gutter, final float top, final int start,
            final int end, final float[] widths, final Paint paint) {
        // break down String on tabstops and draw chunks one by one
        int first = 0;
        // widths is indexed from start, so widths[start + i] belongs to text.charAt(i), and text
        // must cover start..end. Returns the total advance including tabs.
        int tab = text.indexOf('\t');
        float offset = 0.0f;
        while (tab != -1) {
            canvas.drawText(text.substring(first, tab), gutter + offset, top,
                    paint);
            // advance past the chunk and the tab
            for (int i = first + start; i < start + tab; i++) {
                offset += widths[i];
            }
            offset += tabWidth;
            first = tab + 1;
            tab = text.indexOf('\t', first);
        }
        // no tabs found
        if (first == 0) {
            canvas.drawText(text, gutter, top, paint);
        } else {
            canvas.drawText(text.substring(first), gutter + offset, top, paint);
        }
        for (int i = first + start; i < end; i++) {
            offset += widths[i];
        }
        return offset;
    }

    /** left gutter prior to line number */
    public float getLeftMargin(View view) {
        // The default margin is one tab width; subclasses may widen it.
        return tabWidth;
    }

    /** Get Y co-ordinate of a line on canvas. */
	public final float getLineTop(View view, int line) {
		return view.getPaddingTop() + (line - 1) * (lineSpacing + lineHeight);
	}

    /** Get the line number corresponding to a Y coordinate */
    public final int getLineAtY(View view, float y) {
        int line = (int) Math.ceil((y - view.getPaddingTop())
                / (lineHeight + lineSpacing));
        // clamp to the lines of the document
        line = Math.min(line, getLineCount());
        if (line <= 0) {
            line = 1;
        }
        return line;
    }

    /**
     * Translate horizontal coord to nearest column index.
     */
    public final int getColumnAtX(View view, int line, float x) {
        // Returns a document offset, not a column: the line start plus the index of the first
        // character whose right edge passes x.
        String text = getLineText(line);
        // deal with tabs first
        float offset = 0.0f;
        // correct for margin
        x -= view.getPaddingLeft();
        int nTabs = countLeadingTabs(text);
        // a little bit of short-circuiting here
        if (!isLineWrapped(line) && x <= nTabs * tabWidth) {
            return getLineStartOffset(line) + nTabs;
        }
        if (text.length() > 10000) {
            text = text.substring(0, 10000);
        }
        if (nTabs > 0) {
            for (int i = 0; i < nTabs; i++) {
                offset += tabWidth;
                if (offset > x) {
                    return getLineStartOffset(line) + i;
                }
            }
            text = text.substring(nTabs);
        }
        int textLength = text.length();
        float[] widths = new float[textLength];
        textPaint.getTextWidths(text, widths);
        for (int i = 0; i < textLength; i++) {
            if (text.charAt(i) == '\t') {
                offset += tabWidth;
            } else {
                offset += widths[i];
            }
            if (offset > x) {
                return getLineStartOffset(line) + nTabs + i;
            }
        }
        // An x past the end gives the offset just after the last measured character, which is
        // capped at 10000 for long lines.
        return getLineStartOffset(line) + nTabs + text.length();
    }

    /**
     * Set font, text size, colors and line spacing.
     */
    public void configure(final Typeface typeface, final int textSize,
            final int color, final int hintColor, final int lineSpacing,
            final DisplayMetrics dm) {
        // Sizes arrive in sp and are stored as pixels. For example, 16 sp at a scaled density of
        // 2.0 becomes 32.
        this.density = dm.density;
        this.textSize = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, dm));
        this.lineSpacing = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, lineSpacing, dm));
        this.typeface = typeface;
        // Paints are created once and reused; later calls only update their size, typeface and
        // color.
        if (this.textPaint == null) {
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.density = this.density;
        }
        textPaint.setTextSize(this.textSize);
        textPaint.setTypeface(this.typeface);
        textPaint.setColor(color);
        // gutter paint
        if (this.gutterPaint == null) {
            this.gutterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.gutterPaint.density = this.density;
        }
        this.gutterPaint.setTextSize(this.textSize);
        this.gutterPaint.setTypeface(this.typeface);
        this.gutterPaint.setColor(hintColor);
        // get font metrics
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // height of a line
        this.lineHeight = metrics.descent - metrics.ascent + metrics.leading;
        // metrics.top is negative above the baseline, so abs gives its distance.
        this.ascent = Math.abs(metrics.top);
        // four spaces counts as one tab
        this.tabWidth = textPaint.measureText("    ");
        // update the cached Paint objects
        if (this.paintCache == null) {
            this.paintCache = new SparseArray();
        } else {
            int size = this.paintCache.size();
            for (int i = 0; i < size; i++) {
                Paint paint = (Paint) this.paintCache.valueAt(i);
                paint.setTextSize(this.textSize);
                paint.setTypeface(this.typeface);
            }
        }
    }

    /** Draw onto canvas */
    public abstract void onDraw(final View view, final Canvas canvas);

    /** measure width and height of this view in pixels */
    public abstract Point measureContent(final View view, final int dw,
            final int dh);

    /** gives number of lines in the document */
    public abstract int getLineCount();

    /** Get document offset corresponding to beginning of a line */
    public abstract int getLineStartOffset(final int line);

    /** Get text for a line */
    public abstract String getLineText(final int line);

    /** Is wrapping text view into multiple visual lines? */
    protected abstract boolean isLineWrapped(final int line);

    /** Binary search for line with the given offset */
    public final int findLineForOffset(int offset) {
        // binary search for the offset
        int left = 0;
        // Requires line starts that ascend with the line number. Returns the 1-based line whose
        // start is the last one not after offset, and getLineCount() at or past the last line's
        // start.
        int right = this.getLineCount();
        // offset before the start of the last line
        if (offset < this.getLineStartOffset(right)) {
            // line-finding loop
            while (right - left > 1) {
                int midpoint = (right + left) / 2;
                if (this.getLineStartOffset(midpoint) > offset) {
                    // mid was more than offset
                    right = midpoint;
                } else {
                    // mid was not more than offset
                    left = midpoint;
                }
            }
            if (left <= 0) {
                left = 1;
            }
            // line number
            return left;
        }
        return right;
    }

    /** Get position corresponding to character offset */
    public final Position getPositionAt(final View view, final int offset) {
        // find line containing offset
        int line = this.findLineForOffset(offset);
        // find x of the column
        float x = this.offsetOfColumn(view, line, offset
                - this.getLineStartOffset(line));
        // x is the column's left edge and y the line's top, not its baseline.
        return new Position(x, this.getLineTop(view, line));
    }

    /**
     * Snap an X coordinate to the left edge of the character under it.
     */
    public final float getXOfColumn(final View view, final int line,
            final float x) {
        // get text of the line
        String text = getLineText(line);
        // Returns x snapped to the left edge of the character under it, including left padding.
        float offset = 0.0f;
        // correct for margin
        float ret = view.getPaddingLeft();
        float dx = x - view.getPaddingLeft();
        int nTabs = countLeadingTabs(text);
        // a little bit of short-circuiting here
        if (!isLineWrapped(line) && dx <= nTabs * tabWidth) {
            // Inside the indentation of an unwrapped line, the result snaps to the end of the
            // indentation.
            return ret + nTabs * tabWidth;
        }
        if (text.length() > 10000) {
            text = text.substring(0, 10000);
        }
        if (nTabs > 0) {
            for (int i = 0; i < nTabs; i++) {
                offset += tabWidth;
                if (offset > dx) {
                    return ret;
                }
                // only increase offset between tabs
                ret += tabWidth;
            }
            text = text.substring(nTabs);
        }
        int textLength = text.length();
        float[] widths = new float[textLength];
        textPaint.getTextWidths(text, widths);
        for (int i = 0; i < textLength; i++) {
            float advance = text.charAt(i) == '\t' ? tabWidth : widths[i];
            offset += advance;
            if (offset > dx) {
                break;
            } else {
                ret += advance;
            }
        }
        return ret;
    }

    /** Is word wrapping active? */
    public boolean isWrapEnabled() {
        return false;
    }

    /** Measure text containing tabs, measuring in segments */
    public final float measureTabbedText(final String lineText) {
        // Each tab adds a flat tabWidth with no stop alignment; "a\tb" measures as width(a) +
        // tabWidth + width(b).
        float total = 0.0f;
        int first = 0;
        int tab = lineText.indexOf('\t');
        while (tab != -1) {
            total += textPaint.measureText(lineText.substring(first, tab))
                    + tabWidth;
            first = tab + 1;
            tab = lineText.indexOf('\t', first);
        }
        // no tabs found
        if (first == 0) {
            total = textPaint.measureText(lineText);
        } else {
            total += textPaint.measureText(lineText.substring(first));
        }
        return total;
    }

    /** Get width of the column containing line numbers */
	public final int getNumberWidth() {
		// Width of one '9' per digit of the line count; for example, 1234 lines gives four digit
		// widths. Requires textPaint to be configured.
		int digits = document != null ? Integer.toString(document.lineCount).length() : 1;
		return Math.round(digits * textPaint.measureText("9"));
	}

	/** Get leading tab count */
    static int countLeadingTabs(final String text) {
        // Only tabs at the very start are counted; the first other character, including a space,
        // ends the run.
        int nTabs = 0;
        int textLength = text.length();
        for (int i = 0; i < textLength; i++) {
            if (text.charAt(i) == '\t') {
                nTabs++;
            } else {
                break;
            }
        }
        return nTabs;
    }

    /**
     * Set the document to render.
     */
    public void setDocument(EditableText document) {
        this.document = document;
    }
}
