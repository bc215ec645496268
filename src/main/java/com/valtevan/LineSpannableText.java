/*
 * Editable text for the editor that keeps, beside the Android spannable content, a table of line
 * start offsets and position-ordered syntax spans in parallel style, start and end arrays. Each
 * edit through replace reaches replaceText. That method may add auto-indent to a typed newline,
 * widens the edit to neighbouring spans or the enclosing markup tag, replaces the text and rescans
 * line starts from the edited line. It then shifts later spans, drops overlapping ones and
 * retokenizes the gap, inline or in a LineAppendTask. Afterwards the text-change and refresh
 * listeners run and the cursor moves; selection and underline span changes notify their own
 * listeners.
 */
package com.valtevan;

import android.graphics.Point;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class LineSpannableText extends SpannableStringBuilder {
    /**
     * Length of the tracker's score and key arrays, so computeLineLengthHistogram returns at most
     * this many lines.
     */
    private static final int TOP_THRESHOLD = 10;

    public Tokenizer syntaxParser;
    final List refreshListeners;
    final List textChangeListeners;
    final List underlineListeners;
    int lineCount;
    private final TopTracker tracker;
    /**
     * Set on each content change; the line ranking is recomputed lazily on the next
     * computeLineLengthHistogram call.
     */
    private boolean statsDirty;
    /**
     * Number of live entries in spans, spanStarts and spanEnds; slots past it are unused.
     */
    int spanCount;
    StyleId[] spans;
    int[] spanStarts;
    int[] spanEnds;
    /**
     * lineStarts[k] is the offset where line k+1 starts; entries past lineCount are stale.
     */
    private int[] lineStarts;
    private final List spanWatchers;

    public final void notifyRefreshListeners() {
        for (Task listener : (List<Task>) refreshListeners) {
            listener.execute();
        }
    }

    private void notifyTextChanged(int start, String str, String text) {
        for (TextChangeListener l : (List<TextChangeListener>) textChangeListeners) {
            l.onTextChanged(start, str, text);
        }
    }

    final void notifySelectionChanged(int selStart, int selEnd) {
        for (RangeListener l : (List<RangeListener>) spanWatchers) {
            l.onLineRangeChanged(selStart, selEnd);
        }
    }

    private void notifyUnderlineListeners() {
        for (UnderlineListener l : (List<UnderlineListener>) underlineListeners) {
            l.onUnderlineChanged();
        }
    }

    /**
     * Returns, as Point(x=start, y=end), the text around an edit whose tokens may change. The
     * caller passes its edit end as replaceEnd and the document length as oldEnd, which bounds
     * both scans. Markup widens to the enclosing tag characters, other modes widen to whole spans,
     * and with no spans the range stays as given.
     */
    private Point expandRange(int replaceStart, int replaceEnd,
                              int oldEnd, ContentType mode) {

        int lineStart = replaceStart;
        int lineEnd = replaceEnd;
        Point result;

        if (mode == ContentType.MARKUP) {
            char[] internalText = getInternalText();
            int gapStart = getGapStart();
            int gapLength = getGapLength();

            // The gap buffer is read directly when reflection found all three fields; otherwise
            // each character goes through charAt.
            boolean fastAccess = internalText != null && gapStart != -1 && gapLength != -1;

            // widen to the position just after the previous '<'
            int scanStart = replaceStart;
            while (scanStart >= 0 && scanStart < oldEnd) {
                // Positions at or after the gap start sit gapLength slots further on in the
                // backing array.
                char ch = fastAccess ? (scanStart >= gapStart ? internalText[scanStart + gapLength]
                        : internalText[scanStart]) : charAt(scanStart);

                if ('<' == ch) {
                    break;
                }
                // lineStart keeps the last position scanned, so it stops one after the '<', or at
                // 0 if none. Example: in "a<b>cd" from 5 it moves 5, 4, 3, 2 and stops at the '<'
                // at 1, giving 2.
                lineStart = scanStart--;
            }

            // widen to the position just before the next '>'
            for (int scanEnd = replaceEnd; scanEnd < oldEnd; scanEnd++) {
                char ch = fastAccess ? (scanEnd >= gapStart ? internalText[scanEnd + gapLength]
                        : internalText[scanEnd]) : charAt(scanEnd);

                if ('>' == ch) {
                    break;
                }
                lineEnd = scanEnd;
            }
            result = new Point(lineStart, lineEnd);

        } else if (spanCount > 0) {
            int startSpanIndex;
            int endSpanIndex;

            // findSpanIndex gives the first span ending after replaceStart, or spanCount when
            // replaceStart is past the last span's start.
            startSpanIndex = findSpanIndex(replaceStart);

            // A span that starts before the edit is retokenized from its start. Otherwise
            // retokenizing starts at the previous span, so a token that might join across the edit
            // is rebuilt.
            if (startSpanIndex >= spanCount) {
                lineStart = replaceStart;
            } else if (spanStarts[startSpanIndex] < replaceStart) {
                lineStart = spanStarts[startSpanIndex];
            } else if (startSpanIndex > 0) {
                lineStart = spanStarts[startSpanIndex - 1];
            } else {
                lineStart = 0;
            }

            endSpanIndex = startSpanIndex;
            // A pure insertion reuses the start index for the end.
            if (replaceStart != replaceEnd) {
                endSpanIndex = findSpanIndex(replaceEnd);
            }

            // Uses the end of the span at endSpanIndex if it reaches past replaceEnd, else the
            // next span's end, else the document length. If endSpanIndex equals spanCount, lineEnd
            // stays replaceEnd.
            if (endSpanIndex < spanCount) {
                if (spanEnds[endSpanIndex] > replaceEnd) {
                    lineEnd = spanEnds[endSpanIndex];
                } else if (endSpanIndex < spanCount - 1) {
                    lineEnd = spanEnds[endSpanIndex + 1];
                } else {
                    lineEnd = oldEnd;
                }
            }
            result = new Point(lineStart, lineEnd);
        } else {
            result = new Point(lineStart, lineEnd);
        }

        return result;
    }

    /**
     * Returns up to TOP_THRESHOLD line numbers, ranked by the tracker from each line's length
     * including its newline. The ranking is rebuilt only when statsDirty is set. The result is the
     * last count entries of tracker.keys, where count is the number of positive scores.
     */
    public final int[] computeLineLengthHistogram() {
        if (statsDirty) {
            for (int i = 0; i < TOP_THRESHOLD; i++) {
                tracker.scores[i] = 0;
                tracker.keys[i] = 0;
            }
            tracker.threshold = 0;

            int lineCountCopy = lineCount;
            int len = length();

            for (int i = 1; i <= lineCountCopy; ++i) {
                int start;
                int end;
                // The last line runs to the document end because it has no next start.
                if (i == lineCountCopy) {
                    start = getLineStart(i);
                    end = len;
                } else {
                    start = getLineStart(i);
                    end = getLineStart(i + 1);
                }
                tracker.offer(i, end - start);
            }
            statsDirty = false;
        }

        int count = 0;

        for (int i = 0; i < TOP_THRESHOLD; i++) {
            if (tracker.scores[i] > 0) count++;
        }

        int[] result = new int[count];
        if (count > 0) {
            System.arraycopy(tracker.keys, TOP_THRESHOLD - count, result, 0, count);
        }

        return result;
    }

    /**
     * The three gap-buffer readers take SpannableStringBuilder's private fields by reflection. On
     * failure they log and return -1, or null for the array, which makes callers fall back to
     * charAt.
     */
    private int getGapLength() {
        int result = -1;
        try {
            Field mTextField = SpannableStringBuilder.class.getDeclaredField("mGapLength");
            mTextField.setAccessible(true);
            result = mTextField.getInt(this);
        } catch (Throwable e) {
            AppLog.logException(e);
        }

        return result;
    }

    private int getGapStart() {
        int result = -1;
        try {
            Field mTextField = SpannableStringBuilder.class.getDeclaredField("mGapStart");
            mTextField.setAccessible(true);
            result = mTextField.getInt(this);
        } catch (Throwable e) {
            AppLog.logException(e);
        }

        return result;
    }

    private char[] getInternalText() {
        char[] result = null;
        try {
            Field mTextField = SpannableStringBuilder.class.getDeclaredField("mText");
            mTextField.setAccessible(true);
            result = (char[]) mTextField.get(this);
        } catch (Throwable e) {
            AppLog.logException(e);
        }

        return result;
    }

    /**
     * Rescans newlines from the start of the line holding startFrom; entries before that line are
     * kept, and later entries are overwritten. lineCount ends one past the number of newlines
     * found. Example: "ab\ncd\n" from 0 gives starts 0, 3, 6 and lineCount 3.
     */
    private void rebuildLineStarts(int startFrom) {
        int lineCountCopy;
        int startPos;
        if (startFrom == 0) {
            lineCountCopy = 1;
            startPos = 0;
            lineStarts[0] = 0;
        } else {
            // Offsets before startFrom are unchanged by the edit, so the old table still finds
            // their line.
            lineCountCopy = getLineForOffset(startFrom);
            startPos = getLineStart(lineCountCopy);
        }
        char[] internalText = getInternalText();
        int gapStart = getGapStart();
        int gapLength = getGapLength();

        boolean fastAccess = internalText != null && gapStart != -1 && gapLength != -1;
        int len = length();

        for (int i = startPos; i < len; i++) {
            char ch = fastAccess ? (i >= gapStart ? internalText[i + gapLength] : internalText[i]) : charAt(i);

            if (ch == '\n') {
                // The table doubles when full; it starts with 100 entries.
                if (lineCountCopy == lineStarts.length) {
                    int[] newIntArray = new int[lineCountCopy * 2];
                    System.arraycopy(lineStarts, 0, newIntArray, 0, lineCountCopy);
                    lineStarts = newIntArray;
                }

                lineStarts[lineCountCopy++] = i + 1;
            }
        }
        lineCount = lineCountCopy;
    }

    /**
     * Replaces the whole text and takes the given spans as the full span set. super.replace
     * bypasses replaceText, so no auto-indent, retokenizing or listener calls happen. Spans are
     * cleared and line starts rebuilt before the new spans go in.
     */
    public final synchronized void setContent(String content, List styledSpans) {
        resetSpans();
        Selection.removeSelection(this);
        super.replace(0, length(), content, 0, content.length());
        rebuildLineStarts(0);
        insertSpans(styledSpans, true);
        statsDirty = true;
    }

    /**
     * Returns the index of the first span whose end is greater than the offset. It gives 0 when
     * the offset is at or before the first span's start, and spanCount when it is past the last
     * span's start. Example: spans [0,5), [5,9), [12,20) and offset 7 give 1; offset 9 hits an
     * exact end and gives 2.
     */
    final int findSpanIndex(int oldEnd) {
        int fromIndex = 0;
        if (spanCount == 0 || oldEnd <= spanStarts[0]) {
            fromIndex = 0;
        } else if (oldEnd > spanStarts[spanCount - 1]) {
            fromIndex = spanCount;
        } else {
            int cur = spanCount - 1;
            int low = -1;
            while (cur - low > 1) {
                int mid = (cur + low) / 2;
                int compare = spanEnds[mid];
                if (compare > oldEnd) {
                    cur = mid;
                } else if (compare == oldEnd) {
                    return mid + 1;
                } else {
                    low = mid;
                }
            }
            fromIndex = cur;
        }

        return fromIndex;
    }

    /**
     * Replaces [replaceStart, oldEnd) of this text with replacement[replaceBegin, replaceEnd). A
     * call that neither removes nor inserts returns at once. refreshUI decides whether the cursor
     * moves afterwards. Any failure is logged and rethrown, wrapped in RuntimeException when it is
     * checked.
     */
    public final synchronized SpannableStringBuilder replaceText(int replaceStart, int oldEnd,
                                                                 CharSequence replacement,
                                                                 int replaceBegin, int replaceEnd,
                                                                 boolean refreshUI) {

        if (oldEnd == replaceStart && replaceBegin == replaceEnd) {
            return this;
        }

        try {
            if (AppLog.debugEnabled) {
                AppLog.resetTimer();
            }

            CharSequence newText;
            int newCursor;

            if (oldEnd != replaceStart && replaceBegin != replaceEnd) {
                // Replacing a non-empty range with non-empty text puts the cursor after the new
                // text; e.g. replacing 3..5 with 4 characters puts it at 7.
                newCursor = replaceStart + replaceEnd - replaceBegin;
                newText = replacement;
            } else {
                // Pure insertions and deletions may get auto-indent. When text comes back, it
                // becomes the whole replacement and replaceEnd becomes its length (replaceBegin is
                // 0 in that case).
                newText = computeAutoIndent(replaceStart, oldEnd, replacement, replaceBegin, replaceEnd);
                if (newText != null) {
                    replaceEnd = newText.length();
                } else {
                    newText = replacement;
                }
                // An insertion leaves the cursor after the inserted text; a deletion leaves it at
                // replaceStart.
                newCursor = oldEnd == replaceStart ? (replaceStart + replaceEnd - replaceBegin) : replaceStart;
            }

            // Negative offsets clamp to 0 and offsets past the end clamp to the length; an
            // inverted range throws.
            if (replaceStart < 0) {
                replaceStart = 0;
            }

            if (oldEnd < 0) {
                oldEnd = 0;
            }

            if (oldEnd < replaceStart) {
                String oldRange = "(" + replaceStart + " ... " + oldEnd + ")";
                String msg = "change " + oldRange + " has end before start";
                // Logged by the outer catch and handed on; the text is left as it was.
                throw new IndexOutOfBoundsException(msg);
            }

            int len = length();
            if (replaceStart > len) {
                replaceStart = len;
            }

            if (oldEnd > len) {
                oldEnd = len;
            }

            ContentType mode;

            if (syntaxParser != null) {
                mode = syntaxParser.getCursor();
            } else {
                mode = ContentType.CODE;
            }

            // Markdown mode drops every span and tokenizes the whole text again.
            boolean markdown = mode == ContentType.MARKDOWN;

            // range of text whose spans have to be tokenized again
            int rangeStart;
            int rangeEnd;
            if (!markdown) {
                // expandRange receives the clamped edit and the old length.
                Point range = expandRange(replaceStart, oldEnd, len, mode);
                rangeStart = range.x;
                rangeEnd = range.y;
            } else {
                rangeStart = 0;
                rangeEnd = len;
            }

            // Old and new strings are taken before the replace so the text-change listeners get
            // both.
            final String oldPart = substring(replaceStart, oldEnd);
            final String newPart = newText.subSequence(replaceBegin, replaceEnd).toString();

            super.replace(replaceStart, oldEnd, newText, replaceBegin, replaceEnd);
            // Line starts are rescanned from the line holding replaceStart, the first offset the
            // edit can change.
            rebuildLineStarts(replaceStart);
            // diff is how far offsets after the edit move; replacing 4 characters with 10 gives 6.
            int diff = replaceEnd - replaceBegin - (oldEnd - replaceStart);
            int newTextLength = replaceEnd - replaceBegin;
            len = length();

            if (!markdown) {
                int index = -1;
                // retokenizeStart and retokenizeEnd default to the document bounds, so with no
                // span outside the range the whole text is retokenized.
                int retokenizeStart = 0;
                int count = 0;
                int lastIndex = spanCount - 1;
                int retokenizeEnd = len;

                // Walks spans from last to first, comparing old offsets before any shift. Spans
                // ending before the range are kept and set retokenizeStart, the latest end before
                // it. Spans starting after it move by diff and set retokenizeEnd, the earliest new
                // start after it. The rest overlap, and index ends at the lowest of them.
                while (lastIndex >= 0) {
                    if (spanEnds[lastIndex] < rangeStart) {
                        retokenizeStart = Math.max(retokenizeStart, spanEnds[lastIndex]);
                    } else if (spanStarts[lastIndex] > rangeEnd) {
                        spanStarts[lastIndex] += diff;
                        spanEnds[lastIndex] += diff;
                        retokenizeEnd = Math.min(retokenizeEnd, spanStarts[lastIndex]);
                    } else {
                        count++;
                        index = lastIndex;
                    }

                    lastIndex--;
                }

                // Because the arrays are ordered, the overlapping spans form one block from index.
                // With none, index stays -1 and nothing is removed.
                removeSpanRange(index, count);

                if (syntaxParser != null) {
                    int retokenizeLength = retokenizeEnd - retokenizeStart;
                    // Inserts longer than 2000 characters are retokenized on a background task;
                    // shorter ones are retokenized inline.
                    if (newTextLength > 2000) {
                        LineAppendTask segment = new LineAppendTask(this, retokenizeStart, retokenizeLength);
                        AppUtils.executeTask(segment, new Void[0]);
                    } else {
                        try {
                            List list = syntaxParser.tokenize(substring(retokenizeStart, retokenizeLength + retokenizeStart));

                            for (StyledSpan styledSpan : (List<StyledSpan>) list) {
                                // The tokenizer reports offsets within the substring; adding
                                // retokenizeStart makes them document offsets.
                                styledSpan.start += retokenizeStart;
                                styledSpan.end += retokenizeStart;
                            }

                            // With clearExists false, the new spans are merged in at their
                            // position among the kept ones.
                            insertSpans(list, false);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                        }
                    }
                }
            } else {
                removeSpanRange(0, spanCount);

                // Markdown mode can only come from a non-null syntaxParser, so a parser exists
                // here.
                insertSpans(syntaxParser.tokenize(this.toString()), true);
            }
            statsDirty = true;

            // Listeners run after line starts and spans are updated, so they see matching state.
            notifyTextChanged(replaceStart, oldPart, newPart);
            notifyRefreshListeners();
            // The cursor is set only if refreshUI is true and it lies within the new text. The
            // start is set with SPAN_INTERMEDIATE, so setSpan notifies selection watchers once, on
            // the end.
            if (refreshUI && newCursor >= 0 && newCursor <= len) {
                setSpan(Selection.SELECTION_START, newCursor, newCursor,
                        Spannable.SPAN_POINT_POINT | Spannable.SPAN_INTERMEDIATE);
                setSpan(Selection.SELECTION_END, newCursor, newCursor,
                        Spannable.SPAN_POINT_POINT);
            }

            if (AppLog.debugEnabled) {
                AppLog.logElapsed("SpanText replace");
            }
        } catch (Throwable e) {
            AppLog.logException(e);
            // Runtime exceptions and errors pass through unchanged; checked ones are wrapped.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        }
        return this;
    }

    /**
     * Shifts the spans after the block down by num and clears the freed style slots. It does
     * nothing for num 0, a negative start, or a block running past spanCount.
     */
    private void removeSpanRange(int startSpanIndex, int num) {
        if (num != 0 && startSpanIndex >= 0) {
            int remain = spanCount - (startSpanIndex + num);
            if (remain >= 0) {
                System.arraycopy(spans, startSpanIndex + num, spans, startSpanIndex, remain);
                System.arraycopy(spanStarts, startSpanIndex + num, spanStarts, startSpanIndex, remain);
                System.arraycopy(spanEnds, startSpanIndex + num, spanEnds, startSpanIndex, remain);
                spanCount -= num;
                for (int i = 0; i < num; i++) {
                    spans[spanCount + i] = null;
                }
            }
        }
    }

    public final int getLineForOffset(int startOffset) {
        int pos = 1;
        int lineCountCopy = lineCount;
        for (; pos < lineCountCopy; pos++) {
            int lineStartAbove = lineStarts[pos - 1];
            int lineStart = lineStarts[pos];

            if (startOffset >= lineStartAbove && startOffset < lineStart) {
                return pos;
            }
        }
        return lineCountCopy;
    }

    /**
     * Lines are 1-based; an out-of-range line is logged and gives 0.
     */
    public final int getLineStart(int line) {
        int result;
        int lineCountCopy = lineCount;

        if (line <= 0 || line > lineCountCopy) {
            result = 0;
            AppLog.logException(new IllegalArgumentException("line number " + line
                    + " is invalid, should between 1 and " + lineCountCopy));
        } else {
            result = lineStarts[line - 1];
        }

        return result;
    }

    public final void resetSpans() {
        if (spans != null) {
            for (int i = 0; i < spanCount; i++) {
                spans[i] = null;
            }
        }
        spanCount = 0;
    }

    public final void removeSpanWatcher(RangeListener watcher) {
        spanWatchers.remove(watcher);
    }

    @Override
    public final void removeSpan(Object what) {
        super.removeSpan(what);
        if (what instanceof UnderlineSpan) {
            notifyUnderlineListeners();
        }
    }

    @Override
    public final SpannableStringBuilder replace(int replaceStart, int oldEnd, CharSequence tb, int replaceBegin, int replaceEnd) {
        // Routes the standard replace through replaceText and moves the cursor afterwards.
        return replaceText(replaceStart, oldEnd, tb, replaceBegin, replaceEnd, true);
    }

    /**
     * The given spans become the full set of the new text, appended in the order given.
     */
    public LineSpannableText(CharSequence text, List spans) {
        this(text);
        insertSpans(spans, true);
    }

    /**
     * Selection changes notify watchers only when set without SPAN_INTERMEDIATE. Underline spans
     * notify underline listeners.
     */
    @Override
    public final void setSpan(Object what, int start, int end, int flags) {
        super.setSpan(what, start, end, flags);
        if (Selection.SELECTION_START == what || Selection.SELECTION_END == what) {
            if ((getSpanFlags(what) & Spannable.SPAN_INTERMEDIATE) == 0) {
                notifySelectionChanged(Selection.getSelectionStart(this), Selection.getSelectionEnd(this));
            }
        } else if (what instanceof UnderlineSpan) {
            notifyUnderlineListeners();
        }
    }

    /**
     * Each public constructor ends here; the line table starts with 100 entries and is scanned
     * once.
     */
    private LineSpannableText(CharSequence source, int length) {
        super(source, 0, length);
        this.tracker = new TopTracker();
        this.statsDirty = true;
        this.refreshListeners = new ArrayList();
        this.spanWatchers = new ArrayList();
        this.textChangeListeners = new ArrayList();
        this.underlineListeners = new ArrayList();

        this.spanCount = 0;

        int initialSize = ArrayPool.idealArraySize(0);
        this.spans = (new StyleId[initialSize]);
        this.spanStarts = new int[initialSize];
        this.spanEnds = new int[initialSize];

        this.lineStarts = new int[100];
        rebuildLineStarts(0);
    }

    public LineSpannableText() {
        this("");
    }

    /**
     * Adds spans that are already in document order and document offsets. When full, capacity
     * grows to ArrayPool.idealArraySize. With existing spans and clearExists false, the block goes
     * in at the index findSpanIndex gives for its first start, and the spans from there move up by
     * size. If that index is spanCount, the block is appended. clearExists true only skips that
     * placement; existing spans are kept, so callers clear them first.
     */
    public final void insertSpans(List toInsertSpans, boolean clearExists) {
        if (toInsertSpans != null) {
            int size = toInsertSpans.size();
            if (size != 0) {
                int neededCapacity = spanCount + size;
                if (neededCapacity >= this.spans.length) {
                    neededCapacity = ArrayPool.idealArraySize(neededCapacity);
                    StyleId[] newSpans = new StyleId[neededCapacity];
                    int[] newStarts = new int[neededCapacity];
                    int[] newEnds = new int[neededCapacity];
                    System.arraycopy(spans, 0, newSpans, 0, spanCount);
                    System.arraycopy(spanStarts, 0, newStarts, 0, spanCount);
                    System.arraycopy(spanEnds, 0, newEnds, 0, spanCount);
                    spans = newSpans;
                    spanStarts = newStarts;
                    spanEnds = newEnds;
                }

                if (spanCount > 0 && !clearExists) {
                    int mergePos = findSpanIndex(((StyledSpan) toInsertSpans.get(0)).start);
                    if (mergePos != spanCount) {
                        int lastLength = spanCount - mergePos;
                        StyleId[] lastSpan = new StyleId[lastLength];
                        // The tail from mergePos moves up by size to open room for the new block;
                        // lastStarts is reused for the ends.
                        System.arraycopy(spans, mergePos, lastSpan, 0, lastLength);
                        System.arraycopy(lastSpan, 0, spans, mergePos + size, lastLength);
                        int[] lastStarts = new int[lastLength];
                        System.arraycopy(spanStarts, mergePos, lastStarts, 0, lastLength);
                        System.arraycopy(lastStarts, 0, spanStarts, mergePos + size, lastLength);
                        System.arraycopy(spanEnds, mergePos, lastStarts, 0, lastLength);
                        System.arraycopy(lastStarts, 0, spanEnds, mergePos + size, lastLength);
                        for (int i = 0; i < size; i++) {
                            StyledSpan newSpan = (StyledSpan) toInsertSpans.get(i);
                            int pos = mergePos + i;
                            spans[pos] = newSpan.style;
                            spanStarts[pos] = newSpan.start;
                            spanEnds[pos] = newSpan.end;
                        }
                        spanCount += size;
                        return;
                    }
                }

                for (int i = 0; i < size; i++) {
                    StyledSpan newSpan = (StyledSpan) toInsertSpans.get(i);
                    spans[spanCount] = newSpan.style;
                    spanStarts[spanCount] = newSpan.start;
                    spanEnds[spanCount] = newSpan.end;
                    spanCount++;
                }
            }
        }
    }

    /**
     * Negative bounds clamp to 0; a start after the end, or an end past the length, throws.
     */
    public final String substring(int start, int end) {
        int length;
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        if (start > end) {
            throw new IllegalArgumentException("Error when substring start=" + start + " end=" + end);
        }
        length = length();
        if (end > length) {
            throw new ArrayIndexOutOfBoundsException("Error when substring end=" + end + " length=" + length);
        }
        end = start + Math.min(end - start, length - start);
        return TextUtils.substring(this, start, end);
    }

    public final void addSpanWatcher(RangeListener watcher) {
        if (!spanWatchers.contains(watcher)) spanWatchers.add(watcher);
    }

    /**
     * Returns the line without its newline, and the last line up to the end of the text.
     * Out-of-range lines are logged and give an empty string.
     */
    public final String getLineText(int line) {
        int lineCountCopy = lineCount;
        String value;

        if (line < lineCountCopy && line > 0) {
            // lineStarts[line] - 1 is the newline that ends this line.
            value = substring(lineStarts[line - 1], lineStarts[line] - 1);
        } else if (line == lineCountCopy) {
            value = substring(lineStarts[line - 1], length());
        } else {
            value = "";
            AppLog.logException(new IllegalArgumentException("line number " + line
                    + " is invalid, should between 1 and " + lineCountCopy));
        }

        return value;
    }

    public LineSpannableText(CharSequence source) {
        this(source, source.length());
    }

    /**
     * Acts only on a single typed '\n' inserted at the end of the text or just before another
     * newline, and only when the parser's hasNext is true. Otherwise it returns null and the
     * replacement is used as given. The result is the newline plus the current line's leading
     * indent. One more indent unit is added when isEmpty is true, the line does not end in a space
     * or '\r', and it ends in a delimiter or the parser is in markup mode. An empty line makes
     * charAt(-1) throw, which is logged and gives null.
     */
    private CharSequence computeAutoIndent(int replaceStart,
                                           int oldEnd,
                                           CharSequence replacement,
                                           int replaceBegin,
                                           int replaceEnd) {
        CharSequence replaceText = null;

        try {
            boolean autoIndent = ((replaceStart == oldEnd)
                    && (replaceBegin == 0 && replaceEnd == 1) && (replacement.length() == 1)
                    && (replacement.charAt(0) == '\n')) && (replaceStart >= length()
                    || charAt(replaceStart) == '\n');

            if (!autoIndent || syntaxParser == null || !syntaxParser.hasNext()) return null;

            boolean needAutoIndent = syntaxParser.isEmpty();
            int markupLevel = syntaxParser.getCursor() == ContentType.MARKUP ? 1 : 0;

            String currentLine = getLineText(getLineForOffset(replaceStart));
            String indentPart = null;

            if (currentLine != null) {
                // The indent is the run of leading tabs or of leading spaces, whichever the line
                // starts with. A line made only of that character is taken whole.
                if (currentLine.startsWith("\t")) {
                    int len = currentLine.length();
                    indentPart = currentLine;
                    for (int i = 0; i < len; i++) {
                        if (currentLine.charAt(i) == '\t') continue;
                        indentPart = currentLine.substring(0, i);
                        break;
                    }
                } else if (currentLine.startsWith(" ")) {
                    int len = currentLine.length();
                    indentPart = currentLine;
                    for (int i = 0; i < len; i++) {
                        if (currentLine.charAt(i) == ' ') continue;
                        indentPart = currentLine.substring(0, i);
                        break;
                    }
                }
            }

            if (needAutoIndent) {
                int length = currentLine.length() - 1;

                char lastChar = currentLine.charAt(length);
                if (lastChar != ' ' && lastChar != '\r') {
                    if (syntaxParser.isDelimiter(lastChar)) {
                        markupLevel = 1;
                    } else if (markupLevel != 0 && lastChar == '>') {
                        while (--length >= 0) {
                            char next = currentLine.charAt(length);

                            if (next == '<' || next == '/') {
                                break;
                            }
                        }
                        markupLevel = 1;
                    }

                    if (indentPart != null || markupLevel > 0) {
                        StringBuilder newLine = new StringBuilder(replacement);

                        if (indentPart != null) {
                            newLine.append(indentPart);
                        }

                        if (markupLevel > 0) {
                            // Tabs are added when the existing indent is empty or tab-based;
                            // otherwise AppUtils.getIndentUnit() is used.
                            String appendIndent = "\t";
                            if (!(TextUtils.isEmpty(indentPart) || indentPart.startsWith("\t"))) {
                                appendIndent = AppUtils.getIndentUnit();
                            }
                            for (int i = 0; i < markupLevel; i++) {
                                newLine.append(appendIndent);
                            }
                        }

                        return newLine;
                    }
                }
            }

            // Without the extra unit, the newline just copies the current indent.
            StringBuilder plainLine = new StringBuilder(replacement);

            if (indentPart != null) {
                plainLine.append(indentPart);
            }

            replaceText = plainLine;
        } catch (Throwable e) {
            AppLog.logException(e);
        }

        return replaceText;
    }
}
