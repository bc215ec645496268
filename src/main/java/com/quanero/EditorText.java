/*
 * Extends Android's SpannableStringBuilder into an editor document that keeps its own ordered
 * style-span arrays and a cache of line start offsets beside the text. Every replace goes through
 * replaceText, which first clamps the range and applies the edit. It then rebuilds line starts
 * from the edited line, shifts the spans that follow, drops the spans around the change and
 * re-lexes that gap with the TextSource. Finally it notifies the text-change and lexer listeners
 * and moves the selection. Raw characters are read from the builder's gap buffer by reflection,
 * with charAt as the fallback.
 */
package com.quanero;

import android.graphics.Point;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class EditorText extends SpannableStringBuilder {
	public TextSource language;
	/**
	 * Set by each edit; getLineLevels rebuilds lineStats only while this is true.
	 */
	private boolean lineStatsDirty = true;
	/**
	 * Number of lines; line n starts at lineStarts[n - 1], so entries 0 to lineCount - 1 are live.
	 */
	int lineCount;
	public static hassbac host;

	/**
	 * Ten-slot table of line lengths keyed by line number, refilled lazily by getLineLevels.
	 */
	private final TopScores lineStats = new TopScores();

	/**
	 * Starts from empty text and stores the instance in the static host field, which all
	 * EditorText objects share.
	 */
	public EditorText(hassbac instance) {
		this("");
		host=instance;
	}

	public EditorText(CharSequence source, List matches) {
		this(source);
		addSpans(matches, true);
	}

	/***
	 * Gets line number (1, 2, ...) by offset.
	 * 
	 * @param offset
	 *            Offset in sequential string.
	 * @return Line number containing specified offset.
	 */
	public final int getLineOfOffset(int offset) {
		for (int line = 1; line < lineCount; line++) {
			final int lineStart = lineStarts[line - 1];
			final int nextLineStart = lineStarts[line];
			if (offset >= lineStart && offset < nextLineStart)
				return line;
		}

		return lineCount;
	}

	public final synchronized SpannableStringBuilder replaceText(int start,
			int end, CharSequence tb, int tbstart, int tbend,
			boolean replaceSelection) {
		SpannableStringBuilder result = this;

		// for user input, intercept enter key to eval submitted expression
		if (tb.length() == 1 && tb.charAt(0) == '\n') {
			hassbac.instance.runExpression();

			return null;
		}

		// An edit that removes nothing and inserts nothing leaves text, spans and listeners
		// untouched.
		if (end == start && tbstart == tbend) {
			return result;
		}

		try {
			if (Logger.enabled)
				Logger.resetTimer();

			CharSequence autoIndentResult = null;
			// auto indent and selection
			int selectionCursor = (end != start || tbstart != tbend) ? start
					+ tbend - tbstart : start;
			// When autoIndentNewline returns text, runExpression runs and the method returns
			// before any change is applied.
			if (end == start || tbstart == tbend) {
				autoIndentResult = autoIndentNewline(start, end, tb, tbstart,tbend);
				if (autoIndentResult != null) {
					selectionCursor = autoIndentResult.length();
					hassbac.instance.runExpression();

					return this;
				}
			}
			// Offsets are clamped to [0, length] instead of rejected. Only end before start
			// throws; the catch at the bottom logs it and hands it on.
			if (start < 0)
				start = 0;

			if (end < 0)
				end = 0;

			if (end < start) {
				final String range = "(" + start + " ... " + end + ")";
				throw new IndexOutOfBoundsException(
						"change " + range + " has end before start");
			}

			final int textLength = length();

			if (start > textLength)
				start = textLength;

			if (end > textLength)
				end = textLength;

			// Without a TextSource, the content type defaults to CODE.
			ContentType ct = language != null ? language.getCursor()
					: ContentType.CODE;
			// Markdown is re-lexed whole below, so its affected region is the full text; other
			// types widen the range to the surrounding token or tag bounds.
			boolean markdown = ct == ContentType.MARKDOWN;

			// region of spans affected by the change
			Point regionRange = markdown ? new Point(0, textLength)
					: expandToTokenBounds(start, end, textLength, ct);

			// capture old and new text for change listeners
			String oldText = this.substringSafe(start, end);
			// Both strings are taken before super.replace overwrites the removed characters, so
			// oldText still holds them.
			String newText = tb.subSequence(tbstart, tbend).toString();

			// replace text as Android may do in its own
			result = super.replace(start, end, tb, tbstart, tbend);

			// re-calculate line starts
			recomputeLineStarts(start);

			// Net length change, for example +2 when 3 chars are replaced by 5; spans that lie
			// wholly after the region are moved by this amount.
			final int lengthDifference = tbend - tbstart - (end - start);
			final int newTextLength = tbend - tbstart;
			final int newLength = length();

			if (!markdown) {
				// shift spans after the change, drop spans overlapping it
				int regionStart = 0;
				int count = 0;
				int spanEnd = newLength;
				int k = -1;

				// Walks the spans from last to first and sorts them into three groups. Spans
				// ending before the region raise regionStart to their end. Spans starting after it
				// are shifted and pull spanEnd down to their new start. The rest are counted, and
				// k ends at the lowest such index. Removing them as one block relies on the spans
				// staying sorted by offset.
				for (int i = spanCount - 1; i >= 0; i--) {
					if (spanEnds[i] < regionRange.x)
						regionStart = Math.max(regionStart, spanEnds[i]);
					else if (spanStarts[i] > regionRange.y) {
						spanStarts[i] += lengthDifference;
						spanEnds[i] += lengthDifference;
						spanEnd = Math.min(spanEnd, spanStarts[i]);
					} else {
						count++;
						k = i;
					}
				}

				// With no overlapping span, count is 0 and k is -1, and either one makes
				// removeSpanRange return at once.
				removeSpanRange(k, count);

				// parse lexer
				if (language != null) {
					// The gap between regionStart and spanEnd is re-lexed. Above 2000 inserted
					// chars this happens in an AppendParseTask. Otherwise it happens here: the
					// matches, which are relative to regionStart, are shifted to document offsets
					// before they are inserted.
					if (newTextLength > 2000)
						AppUtils.execute(
								new AppendParseTask(this, regionStart,
										spanEnd - regionStart),
								new Void[0]);
					else
						try {
							List matchings = language.findMatches(substringSafe(
									regionStart, spanEnd - regionStart + regionStart));
							for (Object item : matchings) {
								final StyleSpan span = (StyleSpan) item;
								span.start += regionStart;
								span.end += regionStart;
							}
							addSpans(matchings, false);
						} catch (OutOfMemoryError e) {
							System.gc();
						}
				
				}
	        } else {
	            // markdown is only true when language is non-null, since a null language selects
	            // CODE. All spans are dropped and the whole text's matches are appended in lexer
	            // order.
	            removeSpanRange(0, spanCount);
				List matches = language.findMatches(this.toString());
				addSpans(matches, true);
			}
			
			// optimization: set flag instead, and recalculate on access
			lineStatsDirty = true;

			notifyTextChanged(start, oldText, newText);
			notifyChanged();

			// SELECTION_START is set with SPAN_INTERMEDIATE so that setSpan reports the selection
			// to range listeners only once, when SELECTION_END is set.
			if (replaceSelection && selectionCursor >= 0
					&& selectionCursor <= newLength)
				this.setSpan(Selection.SELECTION_START, selectionCursor, selectionCursor,
						Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);

			if (replaceSelection && selectionCursor >= 0
					&& selectionCursor <= newLength)
				this.setSpan(Selection.SELECTION_END, selectionCursor, selectionCursor,
						Spanned.SPAN_POINT_POINT);

			if (Logger.enabled)
				Logger.logElapsed("SpanText replace");
				
		} catch (Throwable e) {
			// Every failure is logged and handed on to the caller.
			Logger.logException(e);
			// Unchecked throwables are rethrown as they are; checked ones are wrapped in
			// RuntimeException.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			if (e instanceof Error) {
				throw (Error) e;
			}
			throw new RuntimeException(e);
		}

		return result;
	}

	/**
	 * Widens an edit range to the bounds that must be re-lexed, according to the content type.
	 */
	private Point expandToTokenBounds(int start, int end, final int length,
			ContentType contentType) {
		if (contentType == ContentType.MARKUP) {
			char[] text = this.getTextArray();
			int gapstart = this.getGapStart();
			int gaplen = this.getGapLength();

			final boolean supportGap = text != null && gapstart != -1
					&& gaplen != -1;

			int i = start;

			// Reads from the gap buffer when its fields were readable, else through charAt. start
			// ends one past the nearest '<' at or before it, or stays put if it is on a '<'. The
			// second loop leaves end just before the nearest '>' at or after it.
			while (i >= 0 && i < length)
				if ('<' == (supportGap ? (i >= gapstart ? text[i + gaplen]
						: text[i]) : charAt(i)))
					break;
				else
					start = i--;

			i = end;

			while (i < length)
				if ('>' == (supportGap ? (i >= gapstart ? text[i + gaplen]
						: text[i]) : charAt(i)))
					break;
				else
					end = i++;
		}
		else if (spanCount > 0) {
			int index = findSpanIndex(start);
			// start moves back to the start of the span holding it, or of the span before it. end
			// moves forward to the end of the span covering it, or of the next span, or to the
			// text length. With no spans the range is returned unchanged.
			int newStart = index >= spanCount ? start
					: spanStarts[index] < start ? spanStarts[index]
							: index > 0 ? spanStarts[index - 1] : 0;

			// For an insertion, end reuses start's span index.
			if (start != end)
				index = findSpanIndex(end);

			start = newStart;
			if (index < spanCount)
				end = spanEnds[index] > end ? spanEnds[index]
						: index < spanCount - 1 ? spanEnds[++index] : length;
		}

		return new Point(start, end);
	}

	private EditorText(CharSequence source) {
		this(source, source.length());
	}

	/**
	 * Span arrays begin at the pool's base capacity and lineStarts at 100 entries, and both grow
	 * on demand. Line starts are computed here so that lineCount is valid from construction.
	 */
	private EditorText(CharSequence source, int length) {
		super(source, 0, length);
		final int capacity = ArrayPool.getPoolCapacity(0);
		spans = new StyleId[capacity];
		spanStarts = new int[capacity];
		spanEnds = new int[capacity];
		lineStarts = new int[100];
		recomputeLineStarts(0);
	}

	private CharSequence autoIndentNewline(int start, int end,
			CharSequence source, int sourceStart, int sourceEnd) {
		// Returns two spaces for a lone newline inserted at the end of the text or just before
		// another newline; any other input yields null.
		if (source.length() == 1 && source.charAt(0) == '\n'
				&& (start >= length() || charAt(start) == '\n'))
			return "  ";	
		
		if (start == end && sourceStart == 0 && sourceEnd == 1
				&& source.length() == 1 && source.charAt(0) == '\n'
				&& (start >= length() || charAt(start) == '\n'))
			try {
				if (this.language == null || !this.language.isModified())
					return null;

				StringBuilder result = null;
				boolean lock = this.language.isLocked();
				boolean insertTab = this.language
						.getCursor() == ContentType.MARKUP;
				int currentLine = this.getLineOfOffset(start);
				String currentLineContent = this.getLineText(currentLine);
				String indent = null;

				if (currentLineContent != null) {
					if (currentLineContent.startsWith("\t")) {
						final int currentLineContentLength = currentLineContent
								.length();
						int i = 0;
						while (i < currentLineContentLength) {
							if (currentLineContent.charAt(i) != '\t') {
								indent = currentLineContent.substring(0, i);
								break;
							} else
								i++;
						}

						if (i == currentLineContentLength)
							indent = currentLineContent;
					} else if (currentLineContent.startsWith(" ")) {
						final int currentLineContentLength = currentLineContent
								.length();
						int i = 0;
						while (i < currentLineContentLength) {
							if (currentLineContent.charAt(i) != ' ') {
								indent = currentLineContent.substring(0, i);
								break;
							} else
								i++;
						}

						if (i == currentLineContentLength)
							indent = currentLineContent;
					}
				}

				if (lock) {
					int endIndex = currentLineContent.length() - 1;
					char endChar = currentLineContent.charAt(endIndex);

					if (endChar != ' ' && endChar != '\r') {
						if (this.language.isDelimiter(endChar))
							insertTab = true;
						else if (insertTab && endChar == '>')
							while (--endIndex >= 0) {
								endChar = currentLineContent.charAt(endIndex);

								if (endChar == '<')
									break;
								else if (endChar == '/') {
									insertTab = true;
									break;
								}
							}

						if (indent != null || insertTab) {
							result = new StringBuilder(source);

							if (indent != null)
								result.append(indent);

							if (insertTab) {
								final String tabs = TextUtils.isEmpty(indent)
										|| indent.startsWith("\t") ? "\t"
												: AppUtils.indentUnit();

								for (int i = 0; i < 1; i++)
									result.append(tabs);
							}

							return result;
						}
					}
				}

				// keep the current line's indentation only
				result = new StringBuilder(source);

				if (indent != null)
					result.append(indent);

				return result;
			} catch (Throwable t) {
				Logger.logException(t);
			}

		return null;
	}

	@Override
	public final SpannableStringBuilder replace(int start, int end,
			CharSequence tb, int tbstart, int tbend) {
		// Every replace call is routed through replaceText with selection placement on.
		return this.replaceText(start, end, tb, tbstart, tbend, true);
	}
	
	@Override
	public final void removeSpan(Object span) {
		super.removeSpan(span);
		
		// Only underline spans notify listeners on removal.
		if (span instanceof UnderlineSpan)
			notifyUnderlineListeners();
	}

	@Override
	public final void setSpan(Object span, int start, int end, int flags) {
		Log.d("Problem 222", "yes yes ys ysy");

		super.setSpan(span, start, end, flags);
		
		// A selection span set without SPAN_INTERMEDIATE reports the current selection range to
		// range listeners; underline spans notify underline listeners instead.
		if ((Selection.SELECTION_START == span || Selection.SELECTION_END == span)
				&& (this.getSpanFlags(span) & Spanned.SPAN_INTERMEDIATE) == 0)
			notifySpanChanged(Selection.getSelectionStart(this),
					Selection.getSelectionEnd(this));
		else if (span instanceof UnderlineSpan)
			notifyUnderlineListeners();
	}
	

	private void notifyTextChanged(int start, String oldText, String newText) {
		// Listeners sit in raw lists and are cast on each call, so an entry of another type fails
		// here with ClassCastException.
		for (Object l : textChangeListeners)
			((TextChangeListener) l).onTextChanged(start, oldText, newText);
	}

	final void notifySpanChanged(int spanStart, int spanEnd) {
		for (Object l : spanListeners)
			((RangeListener) l).onRangeChanged(spanStart, spanEnd);
	}

	private void notifyUnderlineListeners() {
		for (Object l : underlineListeners)
			((UnderlineListener) l).onUnderlineChanged();
	}

	/**
	 * Reads the builder's private mText array by reflection; on any failure it logs and returns
	 * null, which sends callers to charAt.
	 */
	private char[] getTextArray() {
		char[] array = null;

		try {
			Field field = SpannableStringBuilder.class
					.getDeclaredField("mText");
			field.setAccessible(true);
			array = (char[]) field.get(this);
		} catch (Throwable t) {
			Logger.logException(t);
		}

		return array;
	}

	private int getGapStart() {
		// -1 marks an unreadable gap field and disables direct array reads.
		int value = -1;

		try {
			Field field = SpannableStringBuilder.class
					.getDeclaredField("mGapStart");
			field.setAccessible(true);
			value = field.getInt(this);
		} catch (Throwable t) {
			Logger.logException(t);
		}

		return value;
	}

	private int getGapLength() {
		int value = -1;

		try {
			Field field = SpannableStringBuilder.class
					.getDeclaredField("mGapLength");
			field.setAccessible(true);
			value = field.getInt(this);
		} catch (Throwable t) {
			Logger.logException(t);
		}

		return value;
	}

	/**
	 * Entries are Task objects; notifyChanged calls execute on each one.
	 */
	final List lexerListeners = new ArrayList();

	private final List spanListeners = new ArrayList();
	final List textChangeListeners = new ArrayList();
	final List underlineListeners = new ArrayList();
	
	/**
	 * Parallel arrays: entry i is style spans[i] from spanStarts[i] to spanEnds[i]. Only the first
	 * spanCount entries are live, and they are kept in ascending offset order for findSpanIndex.
	 */
	StyleId[] spans;
	int[] spanStarts;
	int[] spanEnds;
	int spanCount = 0;
	// cache line starts, len = lineCount + 1
	private int[] lineStarts;

	/**
	 * Remove a group of spans
	 * 
	 * @param start
	 *            Index of the first span to remove.
	 * @param count
	 *            Number of spans to remove.
	 */
	private void removeSpanRange(int start, int count) {
		// Shifts the tail down over the removed block and nulls the freed style slots. Example:
		// spanCount 6, start 2 and count 3 move index 5 to 2, leave spanCount 3 and null slots 3
		// to 5.
		if (count == 0 || start < 0)
			return;

		int moveCount = spanCount - (start + count);
		// A block that runs past spanCount is ignored entirely.
		if (moveCount < 0)
			return;

		System.arraycopy(spans, start + count, spans, start, moveCount);
		System.arraycopy(spanStarts, start + count, spanStarts, start,
				moveCount);
		System.arraycopy(spanEnds, start + count, spanEnds, start, moveCount);
		spanCount -= count;

		for (int i = 0; i < count; i++)
			spans[spanCount + i] = null;
	}

	/**
	 * Find span index by offset nearer the span index that have start point >=
	 * specified (start position parameter)
	 * 
	 * @param offset
	 *            Offset of changing element.
	 * @return The index of span near the specified offset.
	 */
	final int findSpanIndex(int offset) {
		// Binary search on spanEnds for the first span ending after offset; an offset equal to a
		// span's end maps to the next span. Example: starts {0, 6, 12} and ends {5, 10, 20} map
		// offset 8 to 1, offset 10 to 2, offset 13 to 3 and offset 0 to 0.
		if (spanCount == 0 || offset <= spanStarts[0])
			return 0;

		if (offset > spanStarts[spanCount - 1])
			return spanCount;

		int min = -1;
		int max = spanCount - 1;

		while (max - min > 1) {
			int mean = (max + min) / 2;
			int end = spanEnds[mean];

			if (end > offset)
				max = mean;
			else if (end == offset)
				return mean + 1;
			else
				min = mean;
		}

		return max;
	}

	/**
	 * Replaces the whole text and its spans.
	 */
	public final synchronized void setContent(String source, List spans) {
		// Spans and selection are cleared and the builder's replace is called directly, bypassing
		// replaceText, so no listener is notified and no lexing runs. Line starts are rebuilt from
		// zero.
		this.clearStyleSpans();
		Selection.removeSelection(this);
		super.replace(0, this.length(), source, 0, source.length());
		recomputeLineStarts(0);

		if (spans != null && spans.size() > 0)
			addSpans(spans, true);
		lineStatsDirty = true;
	}

	/**
	 * Adds parsed spans. Unless sort is set, they are inserted at the position
	 * of the first new span's start; otherwise appended.
	 */
	public final void addSpans(List list, boolean sort) {
		if (list == null)
			return;

		final int listSize = list.size();
		if (listSize == 0)
			return;

		int targetArraySize = spanCount + listSize;
		// Grows to ArrayPool.getPoolCapacity of the needed count and copies the live prefix; the
		// >= test keeps at least one slot free.
		if (targetArraySize >= spans.length) {
			final int capacity = ArrayPool.getPoolCapacity(targetArraySize);
			StyleId[] spansBuffer = new StyleId[capacity];
			int[] startsBuffer = new int[capacity];
			int[] endsBuffer = new int[capacity];
			System.arraycopy(spans, 0, spansBuffer, 0, spanCount);
			System.arraycopy(spanStarts, 0, startsBuffer, 0, spanCount);
			System.arraycopy(spanEnds, 0, endsBuffer, 0, spanCount);
			this.spans = spansBuffer;
			this.spanStarts = startsBuffer;
			this.spanEnds = endsBuffer;
		}

		if (spanCount <= 0 || sort) {
			for (Object item : list) {
				final StyleSpan span = (StyleSpan) item;
				spans[spanCount] = span.style;
				spanStarts[spanCount] = span.start;
				spanEnds[spanCount] = span.end;
				spanCount++;
			}

			return;
		}

		// The whole list goes in as one block at the index findSpanIndex gives for the first new
		// start. The arrays stay ordered only if the list is sorted and fits between its
		// neighbours. Example: spanCount 5, first 2 and three new spans move entries 2 to 4 up to
		// 5 to 7, and the new spans fill 2 to 4.
		StyleSpan candidate = (StyleSpan) list.get(0);
		final int first = findSpanIndex(candidate.start);

		if (first == spanCount) {
			for (Object item : list) {
				final StyleSpan span = (StyleSpan) item;
				spans[spanCount] = span.style;
				spanStarts[spanCount] = span.start;
				spanEnds[spanCount] = span.end;
				spanCount++;
			}

			return;
		}

		final int moveCount = spanCount - first;
		StyleId[] tempSpans = new StyleId[moveCount];
		System.arraycopy(spans, first, tempSpans, 0, moveCount);
		System.arraycopy(tempSpans, 0, spans, first + listSize, moveCount);

		int[] tempStarts = new int[moveCount];
		System.arraycopy(spanStarts, first, tempStarts, 0, moveCount);
		System.arraycopy(tempStarts, 0, spanStarts, first + listSize, moveCount);

		// tempStarts is reused as scratch for the end offsets.
		System.arraycopy(spanEnds, first, tempStarts, 0, moveCount);
		System.arraycopy(tempStarts, 0, spanEnds, first + listSize, moveCount);

		for (int i = 0; i < listSize; i++) {
			final StyleSpan span = (StyleSpan) list.get(i);
			final int targetIndex = first + i;
			spans[targetIndex] = span.style;
			spanStarts[targetIndex] = span.start;
			spanEnds[targetIndex] = span.end;
		}

		spanCount += listSize;
	}

	public final void addSpanListener(RangeListener l) {
		// Adding the same listener twice has no effect.
		if (!spanListeners.contains(l))
			spanListeners.add(l);
	}

	public final void removeSpanListener(RangeListener l) {
		spanListeners.remove(l);
	}

	public final String getLineText(int line) {
		final int count = lineCount;
		final boolean range = line > 0 && line < count;

		if (range)
			return substringSafe(lineStarts[line - 1], lineStarts[line] - 1);

		if (line == count)
			return substringSafe(lineStarts[line - 1], length());

		Logger.logException(
				new IllegalArgumentException("line number " + line
						+ " is invalid, should between 1 and " + count));

		return "";
	}

	/**
	 * Out-of-range lines are logged and map to offset 0.
	 */
	public final int getLineStart(int line) {
		final int count = lineCount;
		final boolean range = line > 0 && line <= count;

		if (range)
			return lineStarts[line - 1];

		Logger.logException(
				new IllegalArgumentException("line number " + line
						+ " is invalid, should between 1 and " + count));

		return 0;
	}

	public final void clearStyleSpans() {
		// Nulls the live style slots but keeps the arrays at their current capacity.
		if (spans != null)
			for (int i = 0; i < spanCount; i++)
				spans[i] = null;

		spanCount = 0;
	}

	public final void notifyChanged() {
		for (Object x : lexerListeners)
			((Task) x).execute();
	}

	public final String substringSafe(int start, int end) {
		// Negative bounds clamp to 0, so (-3, 4) reads [0, 4). A start past end throws
		// IllegalArgumentException, and an end past the text throws
		// ArrayIndexOutOfBoundsException.
		if (start < 0)
			start = 0;
		if (end < 0)
			end = 0;
		if (start > end)
			throw new IllegalArgumentException(
					"Error when substring start=" + start + " end=" + end);

		final int length = length();

		if (end > length)
			throw new ArrayIndexOutOfBoundsException(
					"Error when substring end=" + end + " length=" + length);

		return TextUtils.substring(this, start, Math.min(end - start, length - start) + start);
	}

	public final int[] getLineLevels() {
		if (lineStatsDirty) {
			TopScores sortedKeys = lineStats;

			for (int i = 0; i < 10; i++) {
				sortedKeys.scores[i] = 0;
				sortedKeys.keys[i] = 0;
			}

			sortedKeys.minScore = 0;
			final int tails = this.lineCount;
			final int len = length();

			int k;

			for (k = 1; k <= tails; k++)
				if (k == tails)
					lineStats.offer(k, len - this.getLineStart(k));
				else
					lineStats.offer(k,
							this.getLineStart(k + 1) - this.getLineStart(k));

			lineStatsDirty = false;
		}

		int count = 0;
		TopScores sortedKeys = lineStats;

		for (int i = 0; i < 10; i++)
			if (sortedKeys.scores[i] > 0)
				count++;

		int[] levels = new int[count];

		if (count > 0)
			System.arraycopy(sortedKeys.keys,
					10 - count, levels, 0, count);

		return levels;
	}

	/**
	 * Recomputes the cached line start offsets, starting from the line that
	 * contains startIndex.
	 */
	private void recomputeLineStarts(int startIndex) {
		// Keeps the starts of the lines before the one holding startIndex and rescans from that
		// line's start to the end of the text. It records a start after each newline and sets
		// lineCount to the number of starts recorded.
		int line;
		int position;

		if (startIndex == 0) {
			lineStarts[0] = 0;
			line = 1;
			position = 0;
		} else {
			line = getLineOfOffset(startIndex);
			position = getLineStart(line);
		}

		char[] text = getTextArray();
		int gapstart = getGapStart();
		int gaplen = getGapLength();

		final boolean supportGap = text != null && gapstart != -1
				&& gaplen != -1;

		final int length = length();

		while (position < length) {
			// The builder stores text as a gap buffer: logical position p is mText[p] before the
			// gap and mText[p + gapLength] at or after it.
			if ('\n' == (supportGap ? (position >= gapstart
					? text[position + gaplen] : text[position]) : charAt(position))) {
				// Doubles the array before writing the entry at index line; a full 100-entry array
				// becomes 200.
				if (line == lineStarts.length) {
					int[] newLineStarts = new int[line * 2];
					System.arraycopy(lineStarts, 0, newLineStarts, 0, line);
					lineStarts = newLineStarts;
				}

				lineStarts[line] = position + 1;
				line++;
			}

			position++;
		}

		lineCount = line;
	}
}
