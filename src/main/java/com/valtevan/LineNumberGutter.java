/*
 * Paints right-aligned line numbers for the visible lines and reports the size needed to show the
 * document, using the line pitch and tab handling inherited from EditorBase. Its line data comes
 * straight from document, so getLineStartOffset and getLineText need document set, while
 * getLineCount falls back to 1 without one. Lines never count as wrapped, so the indent shortcuts
 * in EditorBase always apply.
 */
package com.valtevan;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.garrivia.R;

import java.text.MessageFormat;

public final class LineNumberGutter extends EditorBase {
    @Override
    public final float getGutterWidth(View view) {
        if (!(AppUtils.supportsNightMode() && AppUtils.getNightMode(view.getResources().getConfiguration()) == 32)) {
            return super.getGutterWidth(view);
        }
        return this.tabWidth * 8.0f;
    }

    @Override
    public final int getLineCount() {
        return this.document != null ? this.document.lineCount : 1;
    }

    @Override
    public final Point getGutterSize(View view, int previousWidth, int previousHeight) {
        if (this.document != null) {
            float maxLineWidth = 0.0f;
            int[] lineLengths = this.document.computeLineLengthHistogram();
            OutOfMemoryError outOfMemoryError = null;
            // Each value is used as a line number, values of 0 or less are skipped, and
            // maxLineWidth keeps the running maximum.
            for (int lineIndex : lineLengths) {
                float lineWidth = 0.0f;
                if (lineIndex > 0) {
                    try {
                        String lineText = this.document.getLineText(lineIndex);
                        if (lineText.length() > 10000) {
                            lineText = lineText.substring(0, 10000);
                        }
                        lineWidth = measureTextWithTabs(lineText);
                        if (!(lineWidth > maxLineWidth)) {
                            lineWidth = maxLineWidth;
                        }
                    } catch (Throwable throwable) {
                        if (throwable instanceof OutOfMemoryError) {
                            System.gc();
                            outOfMemoryError = (OutOfMemoryError) throwable;
                        }
                        AppLog.logException(throwable);
                        lineWidth = maxLineWidth;
                    }
                } else {
                    lineWidth = maxLineWidth;
                }
                maxLineWidth = lineWidth;
            }
            int measuredWidth = (int) Math.ceil((double) ((this.tabWidth * 2.0f) + maxLineWidth));
            int measuredHeight = (int) Math.ceil((double) (((float) (view.getPaddingTop() + view.getPaddingBottom())) + (((float) this.document.lineCount) * (this.lineHeight + ((float) this.lineSpacing)))));
            if (outOfMemoryError == null) {
                return new Point(Math.max(previousWidth, measuredWidth), Math.max(previousHeight, measuredHeight));
            }
            // The error is reported, but the sizes measured so far are still returned.
            AppUtils.showError(view.getContext(), R.string.operation_failed, outOfMemoryError, true);
            return new Point(Math.max(previousWidth, measuredWidth), Math.max(previousHeight, measuredHeight));
        }
        // Without a document, only the previous size, floored at 0, is kept.
        return new Point(Math.max(previousWidth, 0), Math.max(previousHeight, 0));
    }

    @Override
    public final void drawContent(View view, Canvas canvas) {
        if (AppLog.debugEnabled) {
            AppLog.resetTimer();
        }
        int first = this.firstLine;
        int last = this.lastLine;
        // Baseline of the first visible line: its top y plus the font ascent, which is negative,
        // hence the subtraction.
        float y = (((float) view.getPaddingTop()) - this.lineNumberPaint.ascent()) + (((float) (first - 1)) * (this.lineHeight + ((float) this.lineSpacing)));
        float paddingLeft = (float) view.getPaddingLeft();
        int lineCount = getLineCount();
        int gutterNumberWidth = measureGutterWidth();
        int j = first;
        // Stops at lastLine or at the document's last line, whichever comes first.
        while (j <= last && j <= lineCount) {
            String numberText = Integer.toString(j);
            // Right-aligns each number in the measureGutterWidth column: with a 30 px column and
            // "7" 10 px wide, the number starts 20 px in; wider numbers are clamped to start at 0.
            int offset = gutterNumberWidth - Math.round(this.lineNumberPaint.measureText(numberText));
            if (offset < 0) {
                offset = 0;
            }
            canvas.drawText(numberText, paddingLeft + ((float) offset), y, this.lineNumberPaint);
            y = y + this.lineHeight + ((float) this.lineSpacing);
            j++;
        }
        if (AppLog.debugEnabled) {
            AppLog.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}", Integer.valueOf(first), Integer.valueOf(last)));
        }
    }

    @Override
    protected final boolean isLineWrapped(int position) {
        return false;
    }

    @Override
    public final int getLineStartOffset(int lineNumber) {
        return this.document.getLineStart(lineNumber);
    }

    @Override
    public final String getLineText(int lineNumber) {
        return this.document.getLineText(lineNumber);
    }
}
