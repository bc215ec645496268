/*
 * Draws the visible lines of a CodeEditorText with syntax colors and then underlines for each
 * UnderlineSpan in that range. onDraw takes the first and last visible lines from the layout
 * manager, colors each line span by span from the document's span arrays, and fills gaps and tails
 * with the default paint. setDocument registers the view in the document's underline listener
 * list, and onSpansChanged, called through that list, just invalidates. The view is made
 * non-focusable and non-clickable, so it only paints.
 */
package com.garletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class UnderlinedTextView extends AbstractEditorView implements UnderlineListener  {

    public UnderlinedTextView(Context context) {
        super(context);
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setFocusableInTouchMode(false);
        setDrawingCacheEnabled(false);
    }

    @Override
    public void setDocument(CodeEditorText document) {
        // The view leaves the old document's listener list before joining the new one, and the
        // contains check keeps it from being added twice.
        if(this.document != null) {
            this.document.underlineListeners.remove(this);
        }
        super.setDocument(document);
        if(!this.document.underlineListeners.contains(this)) {
            this.document.underlineListeners.add(this);
        }
    }

    @Override
    public void onSpansChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        @SuppressWarnings("null") LineLayout layout = this.layoutManager;
        if(layout.document != null) {
            if(DebugLog.enabled) DebugLog.resetTimer();
            int firstLine = layout.firstLine;
            int lastLine = layout.lastLine;
            // Lines count from 1, so y is the baseline of firstLine. Example: paddingTop 0, ascent
            // -15, lineHeight 20, lineSpacing 4, firstLine 3 give y = 15 + 2 * 24 = 63.
            float y = getPaddingTop() - layout.textPaint.ascent() + ((firstLine - 1) * (layout.lineHeight + layout.lineSpacing));
            int x = getPaddingLeft();
            int lineCount = layout.getLineCount();
            float[] widths = null;

            // The lineCount bound stops drawing past the document even when lastLine is larger;
            // continue still runs the update clause, so y advances for skipped lines.
            for(int i = firstLine; i <= lastLine && i <= lineCount; i++, y += layout.lineHeight + layout.lineSpacing) {
                try {
                    String text = layout.getLineText(i);
                    if(text.length() > 10000) {
                        // very long lines are truncated before drawing
                        text = text.substring(0, 10000);
                    }
                    float xw;
                    int lineOffset = layout.getLineStart(i);
                    int lineEndOffset = lineOffset + text.length();

                    // Leading tabs are not drawn as text: the start x moves by tabWidth per tab
                    // and start skips past them in document offsets.
                    int indentCount = LineLayout.countLeadingTabs(text);
                    int start = lineOffset;
                    if(indentCount > 0) {
                        xw = x + (indentCount * layout.tabWidth);
                        text = text.substring(indentCount);
                        start += indentCount;
                    }
                    else xw = x;

                    final int l = text.length();
                    // A line that is empty or holds only tabs draws nothing.
                    if(l <= 0) continue;

                    // get the spans
                    List<HighlightSpan> lineSpans = null;
                    if(start < lineEndOffset) {
                        CodeEditorText doc = layout.document;
                        lineSpans = new ArrayList<>();
                        // The span before findSpanIndex's result is also kept when its end reaches
                        // start, so a span running in from an earlier line is colored too; spans
                        // then follow until one starts after lineEndOffset.
                        int firstMarkupIndex = doc.findSpanIndex(start);
                        if(firstMarkupIndex > 0 && doc.spanEnds[firstMarkupIndex - 1] >= start) {
                            lineSpans.add(new HighlightSpan(doc.spans[firstMarkupIndex - 1], doc.spanStarts[firstMarkupIndex - 1], doc.spanEnds[firstMarkupIndex - 1]));
                        }

                        for(int s = firstMarkupIndex; s < doc.markupCount; s++) {
                            if(doc.spanStarts[s] > lineEndOffset) break;
                            lineSpans.add(new HighlightSpan(doc.spans[s], doc.spanStarts[s], doc.spanEnds[s]));
                        }
                    }

                    // With no spans, a line holding no tab is drawn in one call; a tab at index 0
                    // cannot occur here since leading tabs were stripped, so the <= 0 test means
                    // no tab at all.
                    if(lineSpans == null || lineSpans.size() == 0) {
                        // check if there are tabs to draw
                        if(text.indexOf('\t') <= 0) {
                            canvas.drawText(text, xw, y, layout.textPaint);
                            continue;
                        }
                        int lineLength = text.length();
                        // widths is reused across lines and replaced only when a longer line needs
                        // more room.
                        float[] b =
                                widths == null || widths.length < lineLength ? new float[lineLength] : widths;
                        widths = b;
                        layout.textPaint.getTextWidths(text, b);
                        layout.drawTabbedText(canvas, text, xw, y, 0, -1, b, layout.textPaint);
                        continue;
                    }

                    final float[] b;
                    if(widths == null || widths.length < l) b = new float[l];
                    else b = widths;
                    widths = b;

                    int spanIndex;
                    int prevLineOffset = 0;
                    float x2 = xw;
                    try {
                        // get the text widths for the whole current text
                        layout.textPaint.getTextWidths(text, b);

                        for(spanIndex = 0; spanIndex < lineSpans.size(); spanIndex++) {
                            HighlightSpan span = lineSpans.get(spanIndex);
                            try {
                                // span's start, end positions on the current line
                                int ss = span.start - lineOffset;
                                int se = span.end - lineOffset;
                                TextPaint p;

                                // span.position.offset serves as the paint color and as the
                                // paintCache key, so each color gets one TextPaint built from the
                                // layout's density, size and typeface and reused on later lines
                                // and frames.
                                int color = span.position.offset;
                                TextPaint baseDataPaintCache = (TextPaint) layout.paintCache.get(color);
                                if(baseDataPaintCache != null) p = baseDataPaintCache;
                                else {
                                    p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                                    p.density = layout.density;
                                    p.setTextSize(layout.textSize);
                                    p.setTypeface(layout.typeface);
                                    p.setColor(color);
                                    layout.paintCache.put(color, p);
                                }

                                if(se < 0) continue;

                                if(ss < 0) {
                                    // span starts on the previous line
                                    String subText = se < l ? text.substring(prevLineOffset, se) : text.substring(prevLineOffset);
                                    // update the highlight span's end
                                    if(se >= l) se = l;
                                    // draw the text
                                    x2 += layout.drawTabbedText(canvas, subText, x2, y, prevLineOffset, se, b, p);
                                }
                                else {
                                    // Text between the previous span and this one is drawn in the
                                    // default paint first.
                                    if(ss > prevLineOffset) {
                                        x2 += layout.drawTabbedText(canvas, text.substring(prevLineOffset, ss), x2, y, prevLineOffset, ss, b, layout.textPaint);
                                        prevLineOffset = ss;
                                    }

                                    // draw
                                    String subText = se < l ? text.substring(prevLineOffset, se) : text.substring(prevLineOffset);
                                    // se is clamped to the line length so a span running past the
                                    // line stops at its end.
                                    if(se >= l) se = l;

                                    x2 += layout.drawTabbedText(canvas, subText, x2, y, prevLineOffset, se, b, p);
                                }
                                // prevLineOffset marks how far the line is drawn, and x2 is the x
                                // position after it. Example: line "int x" with one span over
                                // "int": the span draws 0..3, prevLineOffset becomes 3, and the
                                // tail " x" is drawn below in the default paint.
                                prevLineOffset = se;
                            }
                            catch(Exception ignored) {
                                // a span that fails to draw is skipped
                            }
                        }
                    }
                    catch(Exception e) {
                        DebugLog.logError("Error during drawing text", e);
                        DebugLog.logException(e);
                        // the rest is drawn below, after the text already drawn
                    }

                    // Whatever no span covered, or what was left after an error, is drawn in the
                    // default paint.
                    if(prevLineOffset < l) {
                        layout.drawTabbedText(canvas, text.substring(prevLineOffset), x2, y, prevLineOffset, -1, b, layout.textPaint);
                    }
                }
                catch(Throwable t) {
                    DebugLog.logError("Error during drawing text", t);
                    DebugLog.logException(t);
                }
            }

            // draw the underlines
            if(firstLine <= lineCount) {
                try {
                    int start = layout.getLineStart(firstLine);
                    // The underline search covers the visible lines: from the start of firstLine
                    // up to the start of the line after lastLine, or to the document end when
                    // lastLine is the last line.
                    int end = lastLine < lineCount ? layout.getLineStart(lastLine + 1) : layout.document.length();
                    UnderlineSpan[] results = layout.document.getSpans(start, end, UnderlineSpan.class);
                    for(UnderlineSpan s : results) {
                        start = layout.document.getSpanStart(s);
                        end = layout.document.getSpanEnd(s);
                        if(end > start) {
                            LineOrigin startLine = layout.getLineOrigin(this, start);
                            LineOrigin endLine = layout.getLineOrigin(this, end);
                            // Start and end on one line give a single stroke offset by
                            // layout.ascent from the line's y.
                            if(startLine.y == endLine.y) {
                                canvas.drawLine(startLine.x, startLine.y + layout.ascent, endLine.x, startLine.y + layout.ascent, layout.textPaint);
                            }
                            else {
                                // For a span over several lines, each line up to the end line is
                                // underlined from the current x to the right padding, and x resets
                                // to the left padding for the next line; the final stroke then
                                // runs to endLine.x.
                                do {
                                    canvas.drawLine(startLine.x, startLine.y + layout.ascent, getWidth() - getPaddingRight(), startLine.y + layout.ascent, layout.textPaint);
                                    startLine.y += layout.lineHeight + layout.lineSpacing;
                                    startLine.x = getPaddingLeft();
                                }
                                while(startLine.y < endLine.y);

                                canvas.drawLine(startLine.x, endLine.y + layout.ascent, endLine.x, endLine.y + layout.ascent, layout.textPaint);
                            }
                        }
                    }
                }
                catch(Throwable t) {
                    DebugLog.logError("Error during drawing underline", t);
                    DebugLog.logException(t);
                }
            }

            // Timing is logged only when DebugLog is enabled, matching the resetTimer call at the
            // start.
            if(DebugLog.enabled) {
                DebugLog.logElapsed(MessageFormat.format(this.getClass().getSimpleName() + " onDraw from line {0} to {1}", firstLine, lastLine));
            }
        }
    }
}
