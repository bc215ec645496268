package com.garletro;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.garrivia.R;

import java.text.MessageFormat;

/**
 * Draws right-aligned line numbers; its width measurement uses only the document's marked lines.
 */
public final class LineNumberGutter extends LineLayout {

    /**
     * Eight tabulations only when AppUtils.isNightModeAvailable() holds and the configuration's UI
     * mode is night; otherwise one tabulation.
     */
    @Override
    public final float getGutterWidth(View view) {
        // Gutters are 8 tabulations wide when night mode is set
        if (AppUtils.isNightModeAvailable()) {
            if (AppUtils.uiModeType(view.getResources().getConfiguration())
                    == Configuration.UI_MODE_NIGHT_YES) {
                return 8 * tabWidth;
            }
        }
        return super.getGutterWidth(view);
    }

    /**
     * Reports one line when no document is set.
     */
    @Override
    public final int getLineCount() {
        // Use actual line count if there's a document available
        return document != null ? document.lineCount : 1;
    }

    /**
     * Returning false makes positions inside leading tabs snap to the tabs' end.
     */
    @Override
    protected final boolean isLineHidden(int lineNumber) {
        // Gutters never break lines apart
        return false;
    }

    @Override
    public final Point measureContent(View view, int previousWidth, int previousHeight) {
        // Calculate the size necessary to display all content, starting with the width of only
        // the lines that have been marked
        if (document != null) {
            float widestLineWidth = 0;
            // Only marked lines count toward the width; wider unmarked lines are not measured.
            // Zero and negative entries are skipped.
            int[] markedLines = document.getMarkedLines();
            OutOfMemoryError error = null;

            for (int i : markedLines) {
                // Only positive line numbers are measured
                if (i > 0) {
                    try {
                        String text = document.getLineText(i);

                        // No need to measure the rest if the string is over 10000
                        if (text.length() > 10000) {
                            text = text.substring(0, 10000);
                        }

                        // Adjust the widest line?
                        float lineWidth = measureTabbedText(text);
                        if (lineWidth > widestLineWidth) {
                            widestLineWidth = lineWidth;
                        }
                    }
                    catch (Throwable e) {
                        // An OutOfMemoryError on one line is kept and measuring goes on; it is
                        // reported once after the loop, and the size is still returned.
                        if (e instanceof OutOfMemoryError) {
                            System.gc();
                            error = (OutOfMemoryError) e;
                        }
                        DebugLog.logException(e);
                    }
                }
            }

            // Advance 2 tabulations to allow more editing
            int contentWidth = (int) Math.ceil(widestLineWidth + (2 * tabWidth));
            // Example: padding 8 + 8, lineHeight 20, spacing 2 and 100 lines give 16 + 2200 =
            // 2216.
            int contentHeight = (int) Math.ceil(view.getPaddingTop() + view.getPaddingBottom() + 
                    ((lineHeight + lineSpacing) * document.lineCount));

            if (error == null) {
                // Sizes only grow; the previous width and height are never undercut.
                return new Point(Math.max(previousWidth, contentWidth),
                        Math.max(previousHeight, contentHeight));
            }

            AppUtils.showError(view.getContext(), R.string.operation_failed, error, true);
            return new Point(Math.max(previousWidth, contentWidth), 
                    Math.max(previousHeight, contentHeight));
        }
        // With no document, the previous size is kept, floored at zero.
        return new Point(Math.max(previousWidth, 0), Math.max(previousHeight, 0));
    }

    @Override
    public final void drawLines(View view, Canvas canvas) {
        if (DebugLog.enabled) {
            DebugLog.resetTimer();
        }

        int firstLine = this.firstLine;
        int lastLine = this.lastLine;
        // numberPaint.ascent() is negative, so subtracting it moves from the line top down to the
        // baseline of firstLine.
        float y = view.getPaddingTop() - numberPaint.ascent() + (firstLine - 1) *
                (lineHeight + lineSpacing);

        // Numbers start at the left padding
        float x = view.getPaddingLeft();

        // numberWidth is the minimum size the border must be
        int maxLines = getLineCount();
        int numberWidth = measureNumberWidth();
        int line;

        // Draw the number of each visible line
        for (line = firstLine; line <= lastLine; line++) {
            // Don't draw lines outside the document
            if (line <= maxLines) {
                String text = Integer.toString(line);
                
                // Right-align the number inside the number area
                int offset = numberWidth - Math.round(numberPaint.measureText(text));
                if (offset < 0) {
                    offset = 0;
                }
                canvas.drawText(text, offset + x, y, numberPaint);
                y = y + lineHeight + lineSpacing;
            }
            else {
                // lastLine may pass the end of the document; drawing stops at its last line.
                break;
            }
        }

        if (DebugLog.enabled) {
            DebugLog.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}",
                    firstLine, lastLine));
        }
    }

    /// Returns the number of characters preceding a document line
    @Override
    public final int getLineStart(int lineNumber) {
        // Needs a document; unlike getLineCount there is no fallback.
        return document.lineStart(lineNumber);
    }

    /// Returns the text of a document line
    @Override
    public final String getLineText(int lineNumber) {
        return document.getLineText(lineNumber);
    }
}
