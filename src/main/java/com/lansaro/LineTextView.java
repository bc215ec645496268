/*
 * Draws the document's visible lines with colored highlight entries, then draws its underline
 * spans on top, and redraws whenever the document reports an underline change. Each line from the
 * layout's firstLine to lastLine is cut to 10000 characters, and its leading tabs become an x
 * offset. The entries overlapping the line are gathered, and the text is drawn in segments:
 * default paint between entries and a cached paint per entry color inside them. A second pass
 * draws underlines over the range of the drawn lines.
 */
package com.lansaro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class LineTextView
extends EditorView
implements UnderlineListener
{
    
    public LineTextView(final Context context) {
        super(context);
        
        // Turns off focus, clicks, long clicks and the drawing cache, so this view only draws and
        // never takes input.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        setFocusableInTouchMode(false);
        setDrawingCacheEnabled(false);
    }
    
    @Override
    public void setDocument(final LineIndexedText document) {
        // Unregisters from the previous document first, so underline changes there no longer
        // invalidate this view.
        if (this.document != null) {
            this.document.underlineListeners.remove(this);
        }
        
        super.setDocument(document);
        
        if (!this.document.underlineListeners.contains(this)) {
            this.document.underlineListeners.add(this);
        }
    }
    
    @Override
    public void onUnderlineChanged() {
        invalidate();
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        
        LineLayout layout = this.layout;
        if (layout.document == null) {
            return;
        }
        
        if (AppLog.enabled) {
            AppLog.startTimer();
        }
        
        int firstLine = layout.firstLine;
        final int lastLine = layout.lastLine;
        final int lineCount = layout.getLineCount();
        // Baseline of the first drawn line. Lines count from 1, so firstLine-1 whole rows sit
        // above it, and ascent is negative, so subtracting it moves down. E.g. padding 4, ascent
        // -12, lineHeight 16, spacing 4 and firstLine 3 give 4 + 12 + 2 * 20 = 56.
        float curY = getPaddingTop() - layout.textPaint.ascent() + (firstLine - 1) * (layout.lineHeight + layout.lineSpacing);
        final float startX = getPaddingLeft();
        // One widths buffer serves every line and is replaced only when a longer line needs more
        // room.
        float[] widths = null;
        int start;
        int end;
        float curX;
        String text;
        List<Token> tokens;
        
        for (int line = firstLine; line <= lastLine && line <= lineCount; ++line)
        {
            try
            {
                text = layout.getLineText(line);
                
                // Characters past 10000 are never drawn, and end below is taken from the cut
                // length, so entries beyond it are not collected.
                if (text.length() > 10000) {
                    text = text.substring(0, 10000);
                }
                
                start = layout.getLineStart(line);
                end = start + text.length();
                curX = startX;
                
                // Leading tabs are not drawn: each counted tab adds tabWidth to x and is dropped,
                // and start moves with them so text offsets still match document positions. E.g.
                // two tabs at 100 with tabWidth 32 add 64 to curX and make start 102.
                int tabs = LineLayout.countLeadingTabs(text);
                
                if (tabs > 0) {
                    curX += (tabs * layout.tabWidth);
                    text = text.substring(tabs);
                    start += tabs;
                }
                
                // An empty or tabs-only line draws nothing, though the finally below still moves y
                // down one row.
                if (text.length() <= 0) {
                    continue;
                }
                
                // collect the highlighted entries that overlap this line
                LineIndexedText indexedText = layout.document;
                tokens = new ArrayList<>();
                
                if (start < end) {
                    int index = indexedText.findEntryIndex(start);
                    
                    // The entry before the returned index is also taken when it ends at or after
                    // start, covering an entry that reaches into this line from before it.
                    if (index > 0) {
                        int previous = index - 1;
                        
                        if (indexedText.entryEnds[previous] >= start) {
                            tokens.add(new Token(indexedText.spanEntries[previous], indexedText.entryStarts[previous], indexedText.entryEnds[previous]));
                        }
                    }
                    
                    // The break assumes entryStarts ascend; an entry starting exactly at end is
                    // still taken.
                    for (; index < indexedText.entryCount; index++) {
                        int entryStart = indexedText.entryStarts[index];
                        
                        if (entryStart > end) {
                            break;
                        }
                        
                        tokens.add(new Token(indexedText.spanEntries[index], entryStart, indexedText.entryEnds[index]));
                    }
                }
                
                if (tokens.size() != 0)
                {
                    // anchor is the offset in text up to which characters have been drawn; the
                    // finally draws the rest from it.
                    int anchor = 0;
                    final int length = text.length();
    
                    if (widths == null || widths.length < length) {
                        widths = new float[length];
                    }
                    
                    try
                    {
                        layout.textPaint.getTextWidths(text, widths);
                        
                        for (Token token : tokens)
                        {
                            try
                            {
                                int sStart = token.start - start;
                                int sEnd = token.end - start;
                                TextPaint paint;
                                
                                int color = token.type.id;
                                
                                // Paints are cached in the layout by token.type.id, which is used
                                // directly as the color, so each color is built once with the
                                // layout's density, size and typeface.
                                paint = (TextPaint) layout.paintCache.get(color);
                                
                                if (paint == null) {
                                    paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                                    paint.density = layout.density;
                                    paint.setTextSize(layout.textSize);
                                    paint.setTypeface(layout.typeface);
                                    paint.setColor(color);
                                    layout.paintCache.put(color, paint);
                                }
                                
                                // A token ending before the first drawn character, such as inside
                                // the leading tabs, draws nothing.
                                if (sEnd < 0) {
                                    continue;
                                }
                                
                                // A token that began before this line is drawn from anchor to its
                                // end in its own paint, with sEnd clamped to the line length when
                                // it runs past it.
                                if (sStart < 0) {
                                    String segment = (sEnd < length) ? text.substring(anchor, sEnd) : text.substring(anchor);
                                    
                                    if (sEnd >= length) {
                                        sEnd = length;
                                    }
                                    
                                    curX += layout.drawTabbedText(canvas, segment, curX, curY, anchor, sEnd, widths, paint);
                                }
                                else
                                {
                                    if (sStart > anchor) {
                                        curX += layout.drawTabbedText(canvas, text.substring(anchor, sStart), curX, curY, anchor, sStart, widths, layout.textPaint);
                                        anchor = sStart;
                                    }
                                    
                                    String segment = (sEnd < length) ? text.substring(anchor, sEnd) : text.substring(anchor);
                                    
                                    if (sEnd >= length) {
                                        sEnd = length;
                                    }
                                    
                                    curX += layout.drawTabbedText(canvas, segment, curX, curY, anchor, sEnd, widths, paint);
                                }
                                
                                // E.g. "int x" at start 50 with a token at 50..53 gives sStart 0
                                // and sEnd 3. "int" is drawn colored and anchor becomes 3, leaving
                                // " x" for the finally.
                                anchor = sEnd;
                            }
                            catch (final Exception e)
                            {
                                // a token that cannot be drawn is skipped
                            }
                        }
                    }
                    catch (final Exception e)
                    {
                        // A failure here, such as while measuring widths, is logged, and the
                        // finally still draws what is left of the line.
                        AppLog.logError("Error during drawing text", e, new Object[0]);
                        AppLog.logException(e);
                    }
                    finally
                    {
                        if (anchor < length) {
                            layout.drawTabbedText(canvas, text.substring(anchor), curX, curY, anchor, -1, widths, layout.textPaint);
                        }
                    }
                    
                }
                else
                {
                    // Leading tabs are already removed, so indexOf gives -1 or a positive index. A
                    // line with no tab is drawn in one call; one with inner tabs needs measured
                    // widths and drawTabbedText.
                    final int indexOfTab = text.indexOf('\t');
                    
                    if (indexOfTab <= 0) {
                        canvas.drawText(text, curX, curY, layout.textPaint);
                    }
                    else
                    {
                        final int length = text.length();
                        
                        if (widths == null || widths.length < length) {
                            widths = new float[length];
                        }
                        
                        layout.textPaint.getTextWidths(text, widths);
                        
                        layout.drawTabbedText(canvas, text, curX, curY, 0, -1, widths, layout.textPaint);
                    }
                }
            }
            catch (final Throwable e)
            {
                AppLog.logError("Error during drawing text", e, new Object[0]);
                AppLog.logException(e);
            }
            finally
            {
                // Runs even after continue or an error, so each line keeps its own row.
                curY = curY + layout.lineHeight + layout.lineSpacing;
            }
        }
        
        if (firstLine <= lineCount)
        {
            try
            {
                start = layout.getLineStart(firstLine);
                // The range ends at the start of the line after lastLine, or at the document end
                // otherwise.
                end = (lastLine < lineCount) ? layout.getLineStart(lastLine + 1) : layout.document.length();
                
                for (UnderlineSpan span : layout.document.getSpans(start, end, UnderlineSpan.class))
                {
                    int underlineStart = layout.document.getSpanStart(span);
                    int underlineEnd = layout.document.getSpanEnd(span);
                    
                    // Empty spans are skipped; underlines use the default text paint and are drawn
                    // at each row's y plus maxAscent.
                    if (underlineEnd > underlineStart)
                    {
                        LinePosition startPos = layout.getLinePosition(this, underlineStart);
                        LinePosition endPos = layout.getLinePosition(this, underlineEnd);
                        
                        if (startPos.y == endPos.y)
                        {
                            canvas.drawLine(startPos.x, startPos.y + layout.maxAscent, endPos.x, startPos.y + layout.maxAscent, layout.textPaint);
                        }
                        else
                        {
                            // Over several rows, the first row is drawn from the start x to the
                            // right padding edge and each middle row from startX across. The line
                            // after the loop draws the last row from startX to the end x, e.g.
                            // three rows give partial, full, partial.
                            do {
                                canvas.drawLine(startPos.x, startPos.y + layout.maxAscent, getWidth() - getPaddingRight(), startPos.y + layout.maxAscent, layout.textPaint);
                                
                                startPos.y += layout.lineHeight + layout.lineSpacing;
                                startPos.x = startX;
                            }
                            while (startPos.y < endPos.y);
                            
                            canvas.drawLine(startPos.x, endPos.y + layout.maxAscent, endPos.x, endPos.y + layout.maxAscent, layout.textPaint);
                        }
                    }
                }
            }
            catch (final Throwable e)
            {
                AppLog.logError("Error during drawing underline", e, new Object[0]);
                AppLog.logException(e);
            }
        }
        
        if (AppLog.enabled) {
            AppLog.logElapsed(MessageFormat.format(getClass().getSimpleName() + " onDraw from line {0} to {1}", firstLine, lastLine));
        }
    }
}
