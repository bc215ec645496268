/*
 * Draws line numbers in the editor gutter for a wrapped view, using an EditorLayout model whose
 * lines are the visual rows. Visual line N starts at model.getLineStart(N-1). Comparing these
 * starts with the document's own line starts decides which rows begin a document line and get a
 * number. getGutterSize starts a DynamicLayoutTask when the width, text style, document or model
 * no longer match, and sizes the gutter from the model's line count. setDocument drops the model
 * so that the next size request starts a new layout.
 */
package com.valtevan;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.calnodor.EditorLayout;

import java.text.MessageFormat;

public final class LineNumberGutter2 extends EditorBase {
    /**
     * Set by setTextStyle so that the next getGutterSize starts a layout even if the width has not
     * changed.
     */
    public boolean needsRemeasure = true;
    /**
     * Compared with the current content width in getGutterSize; a difference of at least twice the
     * display density starts a new layout.
     */
    public int lastMeasuredWidth;
    public EditorLayout model;
    /**
     * While this is non-null, getGutterSize starts no further layout task.
     */
    public DialogTask layoutTask;

    @Override
    public final int getLineCount() {
        // Without a model the gutter reports a single line.
        return model != null ? model.getLineCount() : 1;
    }

    private LineSpannableText getEditorText() {
        return (LineSpannableText) model.text;
    }

    @Override
    protected final boolean isLineWrapped(int line) {
        // Scans document lines in order until one starts at or after this visual line's start. An
        // exact match means the row begins a document line. Example: document starts 0, 10, 25 and
        // a visual line at 18 meets 25 first, so it is wrapped. With no document, or past the last
        // document line, the row counts as wrapped.
        if (document != null) {
            int startOffset = getLineStartOffset(line);
            int totalLineCount = document.lineCount;
            for (int i = 1; i <= totalLineCount; i++) {
                int lineStart = document.getLineStart(i);
                if (lineStart > startOffset) {
                    return true;
                } else if (lineStart == startOffset) {
                    return false;
                }
            }
        }
        return true;
    }

    private int modelLineStart(int modelLine) {
        return model.getLineStart(modelLine);
    }

    @Override
    public final String getLineText(int requestedLine) {
        // Answers only when the model was laid out for the current document; otherwise gives an
        // empty string.
        if (model != null && document != null && getEditorText() == document) {
            String result;
            int lineCount = model.getLineCount();

            // Model index k holds the start of visual line k+1, so line N runs from model start
            // N-1 to model start N.
            if (requestedLine < lineCount && requestedLine > 0) {
                try {
                    int lineStart = modelLineStart(requestedLine);
                    // The trailing newline is dropped only when the next row begins right after
                    // one; a wrap break has no newline to drop.
                    if (lineStart <= 0 || document.charAt(lineStart - 1) != '\n') {
                        result = document.substring(modelLineStart(requestedLine - 1), lineStart);
                    } else {
                        result = document.substring(modelLineStart(requestedLine - 1), lineStart - 1);
                    }
                } catch (Throwable e) {
                    AppLog.logException(new IllegalStateException("Error when get line text for line "
                            + requestedLine + " in total " + lineCount + " lines", e));
                    result = "";
                }

            } else if (requestedLine == lineCount) {
                // The last visual line runs to the end of the document.
                try {
                    result = document.substring(modelLineStart(requestedLine - 1), document.length());
                } catch (Throwable e) {
                    AppLog.logException(new IllegalStateException("Error when get line text for line "
                            + requestedLine + " in total " + lineCount + " lines", e));
                    result = "";
                }
            } else {
                // Line numbers outside 1..lineCount are logged and give an empty string.
                AppLog.logException(new IllegalArgumentException("line number "
                        + requestedLine + " is invalid, should between 1 and " + lineCount));
                result = "";
            }

            return result;
        } else {
            return "";
        }
    }

    @Override
    public final int getLineStartOffset(int forLine) {
        if (model != null) {
            try {
                // Visual lines are 1-based and model indexes 0-based; on failure the offset falls
                // back to 0.
                return modelLineStart(forLine - 1);
            } catch (Throwable e) {
                AppLog.logException(e);
            }
        }

        return 0;
    }

    @Override
    public final boolean isAutoIndent() {
        return model == null;
    }

    @Override
    public final void drawContent(View view, Canvas canvas) {
        if (AppLog.debugEnabled) AppLog.resetTimer();

        int firstVisibleLine = this.firstLine;
        int lastVisibleLine = this.lastLine;
        float startY = (firstVisibleLine - 1) * (lineHeight + lineSpacing)
                + (view.getPaddingTop() - lineNumberPaint.ascent());
        float startX = view.getPaddingLeft();
        int numberWidth = measureGutterWidth();
        // One slot per visible row; 0 marks a continuation row that draws no number.
        int[] selected = new int[lastVisibleLine - firstVisibleLine + 1];
        int count = 0;
        int docLine = 1;
        int i = 1;

        // a wrapped line only gets a number where a document line starts
        while (i <= lastVisibleLine && docLine <= document.lineCount) {
            try {
                int docLineStart = document.getLineStart(docLine);
                int visualLineStart = getLineStartOffset(i);
                if (i >= firstVisibleLine) {
                    if (visualLineStart == docLineStart) {
                        selected[count] = docLine;
                    } else {
                        selected[count] = 0;
                    }
                    count++;
                }
                // docLine advances only where a row starts exactly at the current document line's
                // start, so each document number is given to one row.
                if (visualLineStart == docLineStart) {
                    docLine++;
                }
                i++;
            } catch (Throwable e) {
                AppLog.logException(new IllegalArgumentException("Error when draw gutter for line "
                        + i + " in total " + getLineCount() + " lines", e));
                // On error the walk stops; the slots not yet filled stay 0 and draw nothing.
                break;
            }
        }

        for (int number : selected) {
            if (number > 0) {
                String s = Integer.toString(number);
                int measuredWidth = Math.round(lineNumberPaint.measureText(s));
                // Right-aligns each number within the gutter width; a number wider than that
                // starts at the left edge.
                int paddingX = numberWidth - measuredWidth;
                if (paddingX < 0) {
                    paddingX = 0;
                }

                canvas.drawText(s, paddingX + startX, startY, lineNumberPaint);
            }

            // The baseline advances for unnumbered slots too, so numbers stay level with their
            // text rows.
            startY = lineSpacing + (startY + lineHeight);
        }

        if (AppLog.debugEnabled) {
            AppLog.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}",
                    Integer.valueOf(firstVisibleLine), Integer.valueOf(lastVisibleLine)));
        }
    }

    @Override
    public final void setDocument(LineSpannableText newDocument) {
        super.setDocument(newDocument);
        // With model null, the next getGutterSize starts a layout for the new document.
        model = null;
    }

    @Override
    public final void setTextStyle(Typeface typeface, int textSize, int lineSpacing,
                                   int tabWidth, int textScaleX, DisplayMetrics displayMetrics) {
        super.setTextStyle(typeface, textSize, lineSpacing, tabWidth, textScaleX, displayMetrics);
        EmojiSupport.defaultSize = this.tabWidth;
        // Font metrics changed, so the next size request must lay out again.
        needsRemeasure = true;
    }

    @Override
    public final Point getGutterSize(View view, int defaultWidth, int defaultHeight) {
        if (document == null) {
            return new Point(defaultWidth, defaultHeight);
        }

        // The layout width excludes horizontal padding.
        int width = defaultWidth - view.getPaddingLeft() - view.getPaddingRight();
        float density = view.getContext().getResources().getDisplayMetrics().density;

        // A layout starts only with a positive width and none pending, and then only if the style
        // changed, the width moved by 2×density pixels or more, no model exists, or the model
        // belongs to another document.
        if (width > 0 && layoutTask == null && (needsRemeasure
                || Math.abs(lastMeasuredWidth - width) >= density * 2.0f
                || model == null || getEditorText() != document)) {
            layoutTask = new DynamicLayoutTask(this, view.getContext(), width);
            AppUtils.executeTask(layoutTask, new Void[0]);
        }

        int height;

        if (model != null) {
            int lineCount = model.getLineCount();
            float verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
            // The height fits every model line at lineHeight + lineSpacing plus vertical padding,
            // rounded up, and never goes below defaultHeight.
            height = (int) Math.ceil(lineCount * (lineHeight + lineSpacing) + verticalPadding);
        } else {
            height = 0;
        }

        return new Point(defaultWidth, Math.max(defaultHeight, height));
    }
}
