/*
 * Measures the width of the text between start and end and, when fm is given, its font metrics,
 * taking styling spans into account if the text is Spanned. Spanned text is walked in runs split
 * at MetricAffectingSpan boundaries. Each run's character styles are applied to whPaint, a copy of
 * paint, and a ReplacementSpan covering the run supplies its width instead. Run widths are summed,
 * and fm ends up holding the most extreme ascent, descent, top and bottom across all runs. Plain
 * text is measured by paint alone.
 */
package com.calnodor;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

public final class TextMeasurer {

    public static float measureWithSpans(TextPaint paint, TextPaint whPaint,
            CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float wid = 0;

        if (text instanceof Spanned) {
            int fmTop = 0;
            int fmBottom = 0;
            int fmAscent = 0;
            int fmDescent = 0;
            Spanned sp = (Spanned) text;
            int next;

            for (int i = start; i < end; i = next) {
                // next is the next MetricAffectingSpan transition after i, capped at end, so no
                // metric-affecting span starts or ends inside the run.
                next = sp.nextSpanTransition(i, end, MetricAffectingSpan.class);

                CharacterStyle[] spans = sp.getSpans(i, next,
                        CharacterStyle.class);

                // whPaint starts each run as a copy of paint with bgColor and baselineShift set to
                // 0, so styles applied for an earlier run do not carry over.
                paint.bgColor = 0;
                paint.baselineShift = 0;
                whPaint.set(paint);

                ReplacementSpan span = null;
                if (spans.length > 0) {
                    // If several ReplacementSpans cover the run, the last one in array order is
                    // used; the other styles still update whPaint.
                    for (int j = 0; j < spans.length; j++) {
                        CharacterStyle cs = spans[j];
                        if (cs instanceof ReplacementSpan) {
                            span = (ReplacementSpan) cs;
                        } else {
                            cs.updateDrawState(whPaint);
                        }
                    }
                }

                if (span == null) {
                    if (fm != null) {
                        whPaint.getFontMetricsInt(fm);
                    }
                    wid += whPaint.measureText(sp, i, next);
                } else {
                    // The replacement span is handed fm, so the metrics checked below are whatever
                    // its getSize left there.
                    wid += span.getSize(whPaint, sp, i, next, fm);
                }

                if (fm != null) {
                    // Ascent and top are negative above the baseline, so their minimum is kept,
                    // while descent and bottom keep their maximum. Because the accumulators start
                    // at 0, a run with ascent -12 and one with ascent -15 give -15.
                    if (fm.ascent < fmAscent) {
                        fmAscent = fm.ascent;
                    }
                    if (fm.descent > fmDescent) {
                        fmDescent = fm.descent;
                    }

                    if (fm.top < fmTop) {
                        fmTop = fm.top;
                    }
                    if (fm.bottom > fmBottom) {
                        fmBottom = fm.bottom;
                    }
                }
            }

            if (fm != null) {
                // With an empty range no run was measured, so fm takes paint's own metrics instead
                // of the zero accumulators.
                if (start == end) {
                    paint.getFontMetricsInt(fm);
                } else {
                    fm.ascent = fmAscent;
                    fm.descent = fmDescent;
                    fm.top = fmTop;
                    fm.bottom = fmBottom;
                }
            }
        } else {
            wid = paint.measureText(text, start, end);
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
        }

        return wid;
    }
}
