package com.quanero;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the visible text of the document using the layout information of {@link TextLayoutBase}.
 * Style spans are drawn in their own colors, lines with tab characters are drawn using the
 * measured character widths, and underline spans are drawn below the text.
 */
public final class TextLayoutView extends BaseMathView implements UnderlineListener {

    /**
     * This view only draws, so it never takes focus or clicks and its touches go to whatever lies
     * under it.
     */
    public TextLayoutView(Context context) {
        super(context);
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setFocusableInTouchMode(false);
        setDrawingCacheEnabled(false);
    }

    /**
     * Registers this view with the document so that underline changes redraw it. It is removed from
     * the old document first, and the contains check keeps a single entry in the new one.
     */
    @Override
    public final void setContent(EditorText document) {
        if (content != null) {
            content.underlineListeners.remove(this);
        }
        super.setContent(document);
        if (!content.underlineListeners.contains(this)) {
            content.underlineListeners.add(this);
        }
    }

    @Override
    public final void onUnderlineChanged() {
        invalidate();
    }

    /**
     * Draws only the lines from firstLine to lastLine, with line numbers starting at
     * 1, and then the underline spans that touch those lines.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextLayoutBase metrics = this.metrics;
        if (metrics.document == null)
            return;

        if (Logger.enabled)
            Logger.resetTimer();

        int firstLine = metrics.firstLine;
        int lastLine = metrics.lastLine;
        float x = getPaddingLeft();
        // Baseline of the first visible line. ascent() is negative, so subtracting it moves down
        // by the height above the baseline. With paddingTop 4, ascent -12, lineHeight 14,
        // lineSpacing 2 and firstLine 3, y = 4 + 12 + 2 * 16 = 48.
        float y = getPaddingTop() - metrics.textPaint.ascent() + (firstLine - 1) * (metrics.lineHeight + metrics.lineSpacing);
        int numLines = metrics.getLineCount();
        // Draw the visible lines
        float[] cachedTextWidths = null;
        // Stops at lastLine or at the line count, whichever comes first. A continue still runs the
        // update, so y stays in step with iLine.
        for (int iLine = firstLine; iLine <= lastLine && iLine <= numLines;
                iLine++, y = metrics.lineHeight + y + metrics.lineSpacing) {
            try {
                String line_to_draw = metrics.getLineText(iLine);
                // Limit line length
                if (line_to_draw.length() > 10000)
                    line_to_draw = line_to_draw.substring(0, 10000);

                int line_start = metrics.getLineStart(iLine);
                // line_end comes from the possibly truncated text, so spans lying past the first
                // 10000 characters are not gathered.
                int line_end = line_start + line_to_draw.length();
                float tx = x;
                // Count leading tabs
                int tabCount = TextLayoutBase.countLeadingTabs(line_to_draw);
                boolean hasTabs = tabCount > 0;
                if (hasTabs) {
                    tx += tabCount * metrics.tabWidth;
                    line_start = line_start + tabCount;
                    line_to_draw = line_to_draw.substring(tabCount);
                }
                int end = line_to_draw.length();
                // A line that is empty or holds only tabs draws nothing.
                if (end <= 0)
                    continue;

                // Get spans in character range
                EditorText document = metrics.document;
                List<StyleSpan> spanList = new ArrayList<>();
                // Spans are looked up from findSpanIndex onward. The break below relies on
                // spanStarts being in ascending order. A span that starts exactly at line_end is
                // still taken.
                if (line_start < line_end) {
                    int spanIndex = document.findSpanIndex(line_start);
                    // The span before the found one may still reach into the line
                    if (spanIndex > 0) {
                        int previous = spanIndex - 1;
                        if (document.spanEnds[previous] >= line_start)
                            spanList.add(new StyleSpan(document.spans[previous], document.spanStarts[previous], document.spanEnds[previous]));
                    }
                    for (; spanIndex < document.spanCount; spanIndex++) {
                        int spanStart = document.spanStarts[spanIndex];
                        if (spanStart > line_end)
                            break;
                        spanList.add(new StyleSpan(document.spans[spanIndex], spanStart, document.spanEnds[spanIndex]));
                    }
                }

                // Leading tabs were already removed, so any tab left in the line is at index 1 or
                // later.
                if (spanList.size() == 0 && line_to_draw.indexOf('\t') > 0) {
                    // The line contains a tab. Draw it using the measured character widths
                    int newLen = line_to_draw.length();
                    // The width buffer is shared by all lines and only grows, so it may be longer
                    // than the current line.
                    if (cachedTextWidths == null || cachedTextWidths.length < newLen)
                        cachedTextWidths = new float[newLen];
                    metrics.textPaint.getTextWidths(line_to_draw, cachedTextWidths);
                    metrics.drawLine(canvas, line_to_draw, tx, y, 0, -1, cachedTextWidths, metrics.textPaint);
                } else if (spanList.size() == 0) {
                    // No style spans on this line. Just print one plain span
                    canvas.drawText(line_to_draw, tx, y, metrics.textPaint);
                } else {
                    // curPos is the first character not yet drawn. spanX adds up the widths that
                    // drawLine returns, so each piece starts where the previous one ended.
                    int newLen = line_to_draw.length();
                    if (cachedTextWidths == null || cachedTextWidths.length < newLen)
                        cachedTextWidths = new float[newLen];
                    // We should print the text in different styles.
                    int curPos = 0;
                    try {
                        float spanX = tx;
                        try {
                            metrics.textPaint.getTextWidths(line_to_draw, cachedTextWidths);
                            for (StyleSpan span : spanList) {
                                try {
                                    int startInLine = span.start - line_start;
                                    int endInLine = span.end - line_start;
                                    // Prepare the style to use
                                    TextPaint textPaint;
                                    // One paint per span color is built once with the current
                                    // size, typeface and density. It is only created when missing,
                                    // so a cached paint keeps the settings it was first built
                                    // with.
                                    int spanColor = span.style.styleId;
                                    if (metrics.paintCache.get(spanColor) != null) {
                                        textPaint = (TextPaint) metrics.paintCache.get(spanColor);
                                    } else {
                                        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                                        textPaint.density = metrics.density;
                                        textPaint.setTextSize(metrics.textSize);
                                        textPaint.setTypeface(metrics.typeface);
                                        textPaint.setColor(spanColor);

                                        metrics.paintCache.put(spanColor, textPaint);
                                    }

                                    // A span that ends before this line draws nothing.
                                    if (endInLine < 0)
                                        continue;

                                    // Example: with line_start 100 and a span from 90 to 105,
                                    // startInLine is -10 and endInLine is 5, so the characters
                                    // from curPos to 5 are drawn in the span color.
                                    if (startInLine < 0) {
                                        // Span seems to start before the line. There are two possibilities,
                                        // Either the span is too long and we need to print the entire line
                                        // Or the span has a start out of the line range but an end that is inside
                                        // the line and we need to print the part of the line up to end
                                        String sub_line;
                                        if (endInLine < end)
                                            sub_line = line_to_draw.substring(curPos, endInLine);
                                        else
                                            sub_line = line_to_draw.substring(curPos);
                                        // The end is clamped to the line length, so a span that
                                        // reaches past the line stops at its last character.
                                        spanX += metrics.drawLine(canvas, sub_line, spanX, y, curPos, endInLine >= end ? end : endInLine, cachedTextWidths, textPaint);
                                        curPos = endInLine >= end ? end : endInLine;
                                    } else {
                                        // Span start inside the line
                                        // Check if it continues a previous span.
                                        if (startInLine > curPos) {
                                            String sub_line = line_to_draw.substring(curPos, startInLine);
                                            spanX += metrics.drawLine(canvas, sub_line, spanX, y, curPos, startInLine, cachedTextWidths, metrics.textPaint);
                                            curPos = startInLine;
                                        }
                                        // Check if this span continues outside the line. If yes, truncate the span to be within the line
                                        String sub_line;
                                        if (endInLine < end)
                                            sub_line = line_to_draw.substring(curPos, endInLine);
                                        else
                                            sub_line = line_to_draw.substring(curPos);
                                        // Print the truncated span
                                        spanX += metrics.drawLine(canvas, sub_line, spanX, y, curPos, endInLine >= end ? end : endInLine, cachedTextWidths, textPaint);
                                        curPos = endInLine >= end ? end : endInLine;
                                    }
                                } catch (Exception e) {
                                    // Spans that can't be drawn are skipped
                                }
                            }
                            // Any text left after the last span is drawn from here in the default
                            // paint.
                            tx = spanX;
                        } catch (Exception e) {
                            // Something went wrong while handling spans.
                            // The rest of the line is drawn below in the default style, after the text already drawn
                            Logger.logError("Error during drawing text", e);
                            Logger.logException(e);
                            tx = spanX;
                        }
                        if (curPos < end) {
                            // Draw remaining text
                            metrics.drawLine(canvas, line_to_draw.substring(curPos), tx, y, curPos, -1, cachedTextWidths, metrics.textPaint);
                        }
                    } catch (Throwable e) {
                        Logger.logError("Error during drawing text", e);
                        Logger.logException(e);
                    }
                }
            } catch (Throwable e) {
                Logger.logError("Error during drawing text", e);
                Logger.logException(e);
            }
        }

        // Draw underline if any
        if (firstLine <= numLines) {
            try {
                int first = metrics.getLineStart(firstLine);
                int last = lastLine < numLines ? metrics.getLineStart(lastLine + 1) : metrics.document.length();
                UnderlineSpan[] underlineSpans = metrics.document.getSpans(first, last, UnderlineSpan.class);
                for (UnderlineSpan s : underlineSpans) {
                    int start = metrics.document.getSpanStart(s);
                    int end = metrics.document.getSpanEnd(s);
                    // Empty and inverted spans are skipped.
                    if (end <= start)
                        continue;
                    TextPosition startPos = metrics.getCursorPosition(this, start);
                    TextPosition endPos = metrics.getCursorPosition(this, end);
                    // Both ends on the same row give a single underline segment.
                    if (startPos.yPos == endPos.yPos) {
                        canvas.drawLine(startPos.xPos, startPos.yPos + metrics.ascent,
                                endPos.xPos, startPos.yPos + metrics.ascent,
                                metrics.textPaint);
                    } else {
                        // Underline spans multiple lines
                        // Draw underline on each line
                        do {
                            // The first row runs from the span start to the right padding. Each
                            // following row runs from the left padding to the right padding. The
                            // last row ends at the span end.
                            canvas.drawLine(startPos.xPos, startPos.yPos + metrics.ascent,
                                    getWidth() - getPaddingRight(), startPos.yPos + metrics.ascent,
                                    metrics.textPaint);

                            startPos.yPos += metrics.lineHeight + metrics.lineSpacing;
                            startPos.xPos = this.getPaddingLeft();
                        } while (startPos.yPos < endPos.yPos);
                        canvas.drawLine(startPos.xPos, endPos.yPos + metrics.ascent,
                                endPos.xPos, endPos.yPos + metrics.ascent,
                                metrics.textPaint);
                    }
                }
            } catch (Throwable e) {
                // Don't draw anything
                Logger.logError("Error during drawing underline", e);
                Logger.logException(e);
            }
        }

        // Timing is measured only when logging is on.
        if (Logger.enabled)
            Logger.logElapsed(MessageFormat.format(getClass().getSimpleName() + " onDraw from line {0} to {1}", firstLine, lastLine));
    }
}
