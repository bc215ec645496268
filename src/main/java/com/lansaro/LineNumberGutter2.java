/*
 * Sizes and draws the line-number gutter for an editor whose display rows come from an
 * EditorLayout built by a background LayoutBuildTask. When no build is in flight, measureContent
 * starts one if the width has moved by at least two density pixels, a remeasure is flagged, no
 * layout exists, or the layout's text is not the current document. It then sizes the view from the
 * row count. onDraw matches layout row starts against document line starts, counting both from 1,
 * to number the visible rows.
 */
package com.lansaro;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.calnodor.EditorLayout;

import java.text.MessageFormat;

/**
 * Gutter over a wrapped layout. A number is drawn only on layout rows where a document line
 * begins, so wrapped continuation rows stay blank. textLayout is null until a layout has been
 * built.
 */
public final class LineNumberGutter2
        extends LineLayout
{
    /**
     * Forces a rebuild on the next measureContent; it is set initially and by configure.
     */
    public boolean needsMeasure = true;

    /**
     * Build in flight; while it is non-null, measureContent starts no other build.
     */
    public ProgressTaskBase measureTask;

    public EditorLayout textLayout;
    public int lastWidth;

    private LineIndexedText getText()
    {
        return (LineIndexedText) this.textLayout.text;
    }

    private int getLineOffset(int line)
    {
        return this.textLayout.getLineStart(line);
    }

    @Override
    public final int getLineCount()
    {
        return this.textLayout != null ? this.textLayout.getLineCount() : 1;
    }

    @Override
    public final Point measureContent(View view, int width, int height)
    {
        // Without a document the offered size is returned untouched.
        if (this.document == null) {
            return new Point(width, height);
        }
        int available = width - view.getPaddingLeft() - view.getPaddingRight();
        float density = view.getContext().getResources().getDisplayMetrics().density;
        if ((available > 0) && (this.measureTask == null) && ((this.needsMeasure) || (Math.abs(this.lastWidth - available) >= 2.0F * density) || (this.textLayout == null) || (getText() != this.document)))
        {
            this.measureTask = new LayoutBuildTask(this,view.getContext(), available);
            FileUtils.execute(this.measureTask, new Void[0]);
        }
        int desiredHeight = 0;
        if (this.textLayout != null)
        {
            int lineCount = this.textLayout.getLineCount();
            float verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
            // Height is row count times row pitch plus padding, and never below the offered
            // height. Example: 40 rows, lineHeight 20, lineSpacing 4 and 16 pixels of padding give
            // 976.
            desiredHeight = (int)Math.ceil(lineCount * (lineHeight + lineSpacing) + verticalPadding);
        }
        return new Point(width, Math.max(height, desiredHeight));
    }

    @Override
    public final void configure(Typeface typeface, int textSize, int textColor, int someOtherColor, int lastColor, DisplayMetrics displayMetrics)
    {
        super.configure(typeface, textSize, textColor, someOtherColor, lastColor, displayMetrics);
        EmojiSupport.defaultSize = this.tabWidth;
        // Makes the next measureContent start a new build even when the width is unchanged.
        this.needsMeasure = true;
    }

    @Override
    public final void onDraw(View view, Canvas canvas)
    {
        if (AppLog.enabled) {
            AppLog.startTimer();
        }
        int firstLine = this.firstLine;
        int lastLine = this.lastLine;
        // Baseline of the first visible row: the rows above it times the row pitch, plus top
        // padding and the magnitude of the font's negative ascent.
        float lineY = (firstLine - 1) * (this.lineHeight + this.lineSpacing) + (view.getPaddingTop() - this.lineNumberPaint.ascent());
        float startX = view.getPaddingLeft();
        int width = getGutterTextWidth();
        int[] lineNumbers = new int[lastLine - firstLine + 1];
        int idx = 0;
        int counter = 1;
        int screenLine = 1;
        while ((screenLine <= lastLine) && (counter <= this.document.lineCount))
        {
            try
            {
                int docStart = this.document.getLineStart(counter);
                int layoutStart = getLineStart(screenLine);
                if (screenLine >= firstLine)
                {
                    lineNumbers[idx] = (layoutStart == docStart ? counter : 0);
                    idx++;
                }
                if (layoutStart == docStart) {
                    counter++;
                }
                screenLine++;
            }
            catch (Throwable t)
            {
                // A failed lookup is logged and ends the walk; the remaining slots stay 0 and draw
                // blank.
                AppLog.logException(new IllegalArgumentException("Error when draw gutter for line " + screenLine + " in total " + getLineCount() + " lines", t));
                break;
            }
        }
        for (int number : lineNumbers)
        {
            int posX;
            if (number > 0)
            {
                String label = Integer.toString(number);
                // Right-aligns the label within the gutter text width and clamps it to the left
                // edge when the label is wider.
                posX = width - Math.round(this.lineNumberPaint.measureText(label));
                if (posX < 0)
                {
                    posX = 0;
                }
                canvas.drawText(label, posX + startX, lineY, this.lineNumberPaint);
            }
            // The baseline advances one row pitch for every slot, blank or not, so the labels stay
            // on their rows.
            lineY = this.lineSpacing + (lineY + this.lineHeight);
        }
        if (AppLog.enabled) {
            AppLog.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}", new Object[] { Integer.valueOf(firstLine), Integer.valueOf(lastLine) }));
        }
    }

    @Override
    public final void setDocument(LineIndexedText document)
    {
        super.setDocument(document);
        // The old layout was built for the previous document, so it is dropped and the next
        // measureContent rebuilds it.
        this.textLayout = null;
    }

    /**
     * Returns false when the row begins exactly at a document line start, and true for a
     * continuation row or when there is no document. Example: with line starts 0, 10 and 15, a row
     * starting at 12 gives true.
     */
    @Override
    protected final boolean isLineFolded(int startLine)
    {
        if (this.document == null) {
            return true;
        }
        int lineStart = getLineStart(startLine);
        int docLineCount = this.document.lineCount;
        for (int i = 1; i <= docLineCount; i++)
        {
            int docStart = this.document.getLineStart(i);
            if (docStart == lineStart) {
                return false;
            }
            if (docStart > lineStart) {
                return true;
            }
        }
        return true;
    }

    @Override
    public final int getLineStart(int line)
    {
        if (this.textLayout != null) {
            // Rows here count from 1, while textLayout is asked with line - 1; with no layout every
            // row starts at 0.
            int lineIndex = line - 1;
            try
            {
                return getLineOffset(lineIndex);
            }
            catch (Throwable t)
            {
                AppLog.logException(t);
            }
        }
        return 0;
    }

    /**
     * A row's text runs from its start to the next row's start and drops the newline when the next
     * row begins right after one; the last row runs to the end of the document. Example: in
     * "hello\nworld" with rows at 0 and 6, row 1 gives "hello".
     */
    @Override
    public final String getLineText(int line)
    {
        if ((this.textLayout == null) || (this.document == null) || (getText() != this.document)) {
            return "";
        }
        int maxLine = this.textLayout.getLineCount();
        if ((line < maxLine) && (line > 0)) {
            try
            {
                int lineStart = getLineOffset(line);
                char prevChar = 0;
                if (lineStart > 0) {
                    prevChar = this.document.charAt(lineStart - 1);
                }
                if (prevChar == '\n') {
                    return this.document.getTextSegment(getLineOffset(line - 1), lineStart - 1);
                }
                return this.document.getTextSegment(getLineOffset(line - 1), lineStart);
            }
            catch (Throwable t)
            {
                AppLog.logException(new IllegalStateException("Error when get line text for line " + line + " in total " + maxLine + " lines", t));
            }
        }
        else if (line == maxLine) {
            try
            {
                return this.document.getTextSegment(getLineOffset(line - 1), this.document.length());
            }
            catch (Throwable t)
            {
                AppLog.logException(new IllegalStateException("Error when get line text for line " + line + " in total " + maxLine + " lines", t));
            }
        } else {
            AppLog.logException(new IllegalArgumentException("line number " + line + " is invalid, should between 1 and " + maxLine));
        }
        return "";
    }

    @Override
    public final boolean isWordWrap()
    {
        return this.textLayout == null;
    }
}
