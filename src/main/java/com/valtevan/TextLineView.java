/*
 * Draws document lines in a display-only view. For each visible line, onDraw draws the text in the
 * layout's base paint and switches to a cached per-style paint over the document's style spans. It
 * then strokes underlines for UnderlineSpan ranges across the visible lines. Positions, metrics
 * and paints all come from the shared layout object. Registering as an underline listener makes
 * underline changes trigger a redraw. Failures are logged per line and for the underline pass, so
 * the remaining lines still draw.
 */
package com.valtevan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextLineView extends BaseEditorView implements UnderlineListener {
	/**
	 * Turns off focus, clicks, long clicks and the drawing cache, so the view only displays.
	 */
	public TextLineView(Context context) {
		super(context);
		setFocusable(false);
		setClickable(false);
		setLongClickable(false);
		setFocusableInTouchMode(false);
		setDrawingCacheEnabled(false);
	}
	
	/**
	 * The view leaves the old document's underline listeners, and the contains check keeps it
	 * registered at most once on the new document's.
	 */
	@Override
	public final void setDocument(LineSpannableText text) {
		if (document != null)
			document.underlineListeners.remove(this);

		super.setDocument(text);

		if (!document.underlineListeners.contains(this))
			document.underlineListeners.add(this);
	}
	
	@Override
	public final void onUnderlineChanged() {
		invalidate();
	}
	
    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (layout.document == null)
            return;

        if (AppLog.debugEnabled)
            AppLog.resetTimer();

        final int firstLine = layout.firstLine;
        final int lastLine = layout.lastLine;

        // Baseline of firstLine: top padding minus the paint's ascent, which is negative, plus one
        // line pitch for each line above, as lines count from 1. Example: lineHeight 20,
        // lineSpacing 4 and firstLine 3 add 48.
        float startY = getPaddingTop() - layout.paint.ascent() + (firstLine - 1) * (layout.lineHeight + layout.lineSpacing);
        float startX = getPaddingLeft();
        float[] measureCache = null;
        int totalLines = layout.getLineCount();

        int i = firstLine;
        // Stops at lastLine or at the document's last line, whichever comes first.
        while (i <= lastLine && i <= totalLines) {
            int nextLine = i;
            try {
                String lineText = layout.getLineText(i);
                if (lineText.length() > 10000)
                    lineText = lineText.substring(0, 10000);

                int lineStartPos = layout.getLineStartOffset(i);
                int lineStartOffset = lineStartPos;
                int lineEndPos = lineStartPos + lineText.length();
                int lineDisplayOffset = lineStartOffset;
                float lineX = startX;
                // Leading tabs are not drawn: the pen skips tabCount tab widths, and
                // lineDisplayOffset becomes the document offset of the first drawn character.
                // Example: a line of two tabs and foo at offset 100, with tabWidth 32, moves x by
                // 64, draws foo and uses offset 102.
                int tabCount = EditorBase.countLeadingTabs(lineText);

                if (tabCount > 0) {
                    lineX += tabCount * layout.tabWidth;
                    lineText = lineText.substring(tabCount);
                    lineDisplayOffset = lineStartOffset + tabCount;
                }

                int textLen = lineText.length();
                if (textLen > 0) {
                    LineSpannableText doc = layout.document;
                    // Collects the style spans touching the drawn text from the document's
                    // parallel span arrays. The span before findSpanIndex's result is included if
                    // it ends at or after the first drawn character, then spans from that index on
                    // while they start no later than the line end.
                    List underlines = new ArrayList();
                    if (lineDisplayOffset < lineEndPos) {
                        int spanIdx = doc.findSpanIndex(lineDisplayOffset);
                        if (spanIdx > 0 && doc.spanEnds[spanIdx - 1] >= lineDisplayOffset)
                            underlines.add(new StyledSpan(doc.spans[spanIdx - 1], doc.spanStarts[spanIdx - 1], doc.spanEnds[spanIdx - 1]));

                        for (int k = spanIdx; k < doc.spanCount && doc.spanStarts[k] <= lineEndPos; k++)
                            underlines.add(new StyledSpan(doc.spans[k], doc.spanStarts[k], doc.spanEnds[k]));
                    }

                    if (underlines.size() == 0) {
                        // indexOf <= 0 covers both no tab and a tab at index 0; that text is drawn
                        // in one call, and other text is measured into measureCache and drawn by
                        // drawLineWithTabs.
                        if (lineText.indexOf('\t') <= 0) {
                            canvas.drawText(lineText, lineX, startY, layout.paint);
                        } else {
                            int widthsLen = lineText.length();
                            // measureCache is shared across lines and reallocated only when
                            // shorter than the current line.
                            if (measureCache == null || measureCache.length < widthsLen)
                                measureCache = new float[widthsLen];
                            layout.paint.getTextWidths(lineText, measureCache);
                            layout.drawLineWithTabs(canvas, lineText, lineX, startY, 0, -1, measureCache, layout.paint);
                        }
                    } else {
                        // drawPos is the lineText index up to which text is drawn and curX is the
                        // pen x; both carry over from span to span.
                        int drawPos = 0;
                        int totalTextLen = lineText.length();
                        if (measureCache == null || measureCache.length < totalTextLen)
                            measureCache = new float[totalTextLen];
                        float curX = lineX;
                        Exception spanError = null;
                        try {
                            try {
                                layout.paint.getTextWidths(lineText, measureCache);
                                for (Iterator itor = underlines.iterator(); itor.hasNext(); ) {
                                    StyledSpan span = (StyledSpan) itor.next();
                                    try {
                                        // Span bounds become lineText indices; a negative start
                                        // means the span began before the drawn text, for example
                                        // in the stripped tabs or an earlier line.
                                        int start = span.start - lineDisplayOffset;
                                        int end = span.end - lineDisplayOffset;

                                        // The style id serves both as the cache key and as the
                                        // paint colour, so spanPaints holds one paint per colour
                                        // with the layout's density, size and typeface.
                                        int key = span.style.styleId;
                                        TextPaint spanPaint = (TextPaint) layout.spanPaints.get(key);

                                        if (spanPaint == null) {
                                            spanPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                                            spanPaint.density = layout.density;
                                            spanPaint.setTextSize(layout.textSize);
                                            spanPaint.setTypeface(layout.typeface);
                                            spanPaint.setColor(key);
                                            layout.spanPaints.put(key, spanPaint);
                                        }

                                        // Spans ending before the drawn text are skipped. For a
                                        // span starting inside it, the gap since drawPos is drawn
                                        // first in the base paint, then the span's part up to the
                                        // line end in its own paint. Example: abcdefgh with span
                                        // 2..5 draws ab plainly and cde in the span paint, leaving
                                        // drawPos at 5.
                                        if (end >= 0) {
                                            String chunk;
                                            if (start < 0) {
                                                if (end < totalTextLen)
                                                    chunk = lineText.substring(drawPos, end);
                                                else
                                                    chunk = lineText.substring(drawPos);

                                                int chunkEnd = end < totalTextLen ? end : totalTextLen;
                                                curX += layout.drawLineWithTabs(canvas, chunk, curX, startY, drawPos, chunkEnd, measureCache, spanPaint);
                                                drawPos = chunkEnd;
                                            } else {
                                                if (start > drawPos) {
                                                    curX += layout.drawLineWithTabs(canvas, lineText.substring(drawPos, start), curX, startY, drawPos, start, measureCache, layout.paint);
                                                    drawPos = start;
                                                }

                                                if (end < totalTextLen)
                                                    chunk = lineText.substring(drawPos, end);
                                                else
                                                    chunk = lineText.substring(drawPos);

                                                int chunkEnd = end < totalTextLen ? end : totalTextLen;
                                                curX += layout.drawLineWithTabs(canvas, chunk, curX, startY, drawPos, chunkEnd, measureCache, spanPaint);
                                                drawPos = chunkEnd;
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                // The pen position after the last span becomes the start x for the
                                // leftover text.
                                lineX = curX;
                            } catch (Exception ex) {
                                spanError = ex;
                            }
                        } catch (Throwable t) {
                            AppLog.logError("Error during drawing text", t, new Object[0]);
                            AppLog.logException(t);
                            // After an Error, the line counts as fully drawn, so no leftover is
                            // drawn over it.
                            drawPos = totalTextLen;
                        }

                        // After a logged span failure, the undrawn rest of the line is still drawn
                        // in the base paint, after the text already drawn.
                        if (spanError != null) {
                            AppLog.logError("Error during drawing text", spanError, new Object[0]);
                            AppLog.logException(spanError);
                            lineX = curX;
                        }

                        // Text after the last span, or the whole line when measuring failed, is
                        // drawn in the base paint.
                        if (drawPos < totalTextLen)
                            layout.drawLineWithTabs(canvas, lineText.substring(drawPos), lineX, startY, drawPos, -1, measureCache, layout.paint);
                    }
                }
            } catch (Throwable t) {
                AppLog.logError("Error during drawing text", t, new Object[0]);
                AppLog.logException(t);
            }

            // The baseline advances even when a line failed, so later lines stay in place.
            startY = startY + layout.lineHeight + layout.lineSpacing;
            i = nextLine + 1;
        }

        if (firstLine <= totalLines) {
            try {
                // The underline pass covers text from the start of firstLine to the start of the
                // line after lastLine, or to the document end when lastLine is the last line.
                int startIndex = layout.getLineStartOffset(firstLine);
                int endIndex;
                if (lastLine < totalLines)
                    endIndex = layout.getLineStartOffset(lastLine + 1);
                else
                    endIndex = layout.document.length();

                UnderlineSpan[] underlines = layout.document.getSpans(startIndex, endIndex, UnderlineSpan.class);

                for (int j = 0; j < underlines.length; j++) {
                    UnderlineSpan underline = underlines[j];
                    int spanStart = layout.document.getSpanStart(underline);
                    int spanEnd = layout.document.getSpanEnd(underline);

                    // Empty underline spans draw nothing, and a span on one row gets one stroke.
                    // Otherwise the first row runs from the start x to the right padding edge, and
                    // each following row starts at the left padding, one line pitch apart. The end
                    // row runs from the left padding to the end x. Example: rows at y 0 and 48
                    // with pitch 24 get strokes at 0, 24 and 48.
                    if (spanEnd > spanStart) {
                        CursorPosition startPos = layout.getLinePosition(this, spanStart);
                        CursorPosition endPos = layout.getLinePosition(this, spanEnd);

                        if (startPos.offsetY == endPos.offsetY) {
                            canvas.drawLine(startPos.offsetX, layout.topOffset + startPos.offsetY, endPos.offsetX, layout.topOffset + startPos.offsetY, layout.paint);
                        } else {
                            do {
                                canvas.drawLine(startPos.offsetX, layout.topOffset + startPos.offsetY, getWidth() - getPaddingRight(), layout.topOffset + startPos.offsetY, layout.paint);

                                startPos.offsetY += layout.lineHeight + layout.lineSpacing;
                                startPos.offsetX = getPaddingLeft();
                            } while (startPos.offsetY < endPos.offsetY);

                            canvas.drawLine(startPos.offsetX, layout.topOffset + endPos.offsetY, endPos.offsetX, layout.topOffset + endPos.offsetY, layout.paint);
                        }
                    }
                }

            } catch (Throwable t) {
                AppLog.logError("Error during drawing underline", t, new Object[0]);
                AppLog.logException(t);
            }
        }

        if (AppLog.debugEnabled)
            AppLog.logElapsed(MessageFormat.format((new StringBuilder()).append(getClass().getSimpleName()).append(" onDraw from line {0} to {1}").toString(), new Object[]{
                Integer.valueOf(firstLine), Integer.valueOf(lastLine)
            }));
    }
}
