/*
 * Holds the editor's text as a SpannableStringBuilder and keeps three structures in step with it:
 * a table of line start offsets, a sorted set of highlight spans stored in parallel arrays, and a
 * cached ranking of the longest lines. Each replace goes through replaceText. It applies the edit,
 * rescans line starts from the edited line, drops spans that overlap the change and shifts later
 * ones. It then reparses only the gap between the untouched neighbours through syntax, in the
 * background for large inserts. Listeners hear of text, selection, underline and redraw changes.
 * Character reads go straight to the builder's gap buffer by reflection when its fields can be
 * read.
 */
package com.garletro;

import android.graphics.Point;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CodeEditorText extends SpannableStringBuilder {
  /**
   * Starting capacity of lineStarts; updateLineStarts doubles it whenever a newline needs a slot
   * past the end.
   */
  private static final int MIN_LINES_PREALLOCATION = 100;

  private final TopRanking lineStats = new TopRanking();

  /**
   * Set by edits; tells getMarkedLines to rebuild lineStats before reading it.
   */
  private boolean dirty = true;

  int lineCount;
  /**
   * lineStarts[k - 1] is the offset where 1-based line k begins; only the first lineCount entries
   * are valid, and entry 0 stays 0.
   */
  private int[] lineStarts;

  /**
   * Static, so every instance sees the host of the last instance built with the public
   * constructor.
   */
  public static hassbac host;

  /**
   * spans, spanStarts and spanEnds are parallel arrays whose first markupCount entries are in use,
   * ordered by position, which findSpanIndex's searches depend on.
   */
  int markupCount = 0;
  Position[] spans;
  int[] spanStarts;
  int[] spanEnds;



  final List redrawListeners = new ArrayList();
  private final List selectionListeners = new ArrayList();
  final List changeListeners = new ArrayList();
  final List underlineListeners = new ArrayList();

  /**
   * Gives the content type and the parser used by findAll; when null, replaceText treats the text
   * as CODE and does no reparsing.
   */
  public Document syntax;

  public CodeEditorText(hassbac host) {
    this ( "" );
    CodeEditorText.host = host;
  }

  private CodeEditorText(CharSequence text) {
    this(text, text.length());
  }

  private CodeEditorText(CharSequence text, int length) {
    super(text, 0, length);
    spans = new Position[ObjectPool.roundUpCapacity(markupCount)];
    this.spanStarts = new int[spans.length];
    this.spanEnds = new int[spans.length];
    lineStarts = new int[MIN_LINES_PREALLOCATION];
    updateLineStarts(0);
  }

  public CodeEditorText(CharSequence text, List spans) {
    this(text);
    // The list is appended in its given order, so it must already be sorted by start.
    addSpans(spans, true);
  }

  /**
   * Widens an edited range to the region whose highlighting may change. For MARKUP it scans
   * outward towards the nearest '<' before and '>' after: in "a<bc>d" with start and end 3, start
   * moves to 2 and end stays 3, the characters just inside the tag. For other types, start moves
   * back to the start of the span holding it, or of the previous span, and end moves forward to
   * the end of its span, the next span, or the text end.
   */
  private Point expandMarkupRange(int start, int end, int textLength, ContentType cType) {
    if (cType == ContentType.MARKUP) {
      char[] textArray = getTextArray();
      int gapStart = getGapStart();
      int gapLength = getGapLength();
      // Gap-buffer reads are used only when all three reflected values are available; a logical
      // index at or after the gap sits at index + gapLength in the raw array.
      boolean arrayAccess = textArray != null && gapStart != -1 && gapLength != -1;
      int i = start;
      while (i >= 0 && i < textLength && '<' != (arrayAccess ? (i >= gapStart ? textArray[i + gapLength] : textArray[i]) : this.charAt(i))) {
        start = i--;
      }
      for (i = end; i < textLength && '>' != (arrayAccess ? (i >= gapStart ? textArray[i + gapLength] : textArray[i]) : this.charAt(i)); i++) {
        end = i;
      }
    } else if (markupCount > 0) {
      // Example with spans [0,5), [5,10), [12,20) and start 7: findSpanIndex gives 1, and
      // spanStarts[1] is 5 < 7, so start becomes 5.
      int startIndex = findSpanIndex(start);
      int newStart;
      if (startIndex >= markupCount) {
        newStart = start;
      } else if (spanStarts[startIndex] < start) {
        newStart = spanStarts[startIndex];
      } else if (startIndex > 0) {
        newStart = spanStarts[startIndex - 1];
      } else {
        newStart = 0;
      }
      // Continuing the example with end also 7: endIndex is 1 and spanEnds[1] is 10, so the range
      // becomes [5, 10).
      int endIndex = start != end ? findSpanIndex(end) : startIndex;
      start = newStart;
      // an end behind all spans stays where it is
      if (endIndex < markupCount) {
        if (spanEnds[endIndex] > end) {
          end = spanEnds[endIndex];
        } else if (endIndex < markupCount - 1) {
          end = spanEnds[endIndex + 1];
        } else {
          end = textLength;
        }
      }
    }
    return new Point(start, end);
  }

  /**
   * Computes replacement text for a typed newline, or returns null so the edit is kept as given;
   * any failure is logged and also gives null.
   */
  private CharSequence autoIndentText(int st, int en, CharSequence source, int start, int end) {
    CharSequence ret = null;
    if (source.length() == 1 && source.charAt(0) == '\n' && (st >= this.length() || charAt(st) == '\n')) {
      // a newline at the end of a line or of the text is replaced by two spaces
      ret = "  ";
    } else if (st == en && start == 0 && end == 1) {
      try {
        if (source.length() == 1 && source.charAt(0) == '\n' && (st >= this.length() || charAt(st) == '\n')) {
            {
              Document syntax2 = this.syntax;
              if (syntax2 != null && syntax2.isReadOnly()) {
                boolean hasLastLines = syntax2.isModified();
                int indentCount = syntax2.getContentType() == ContentType.MARKUP ? 1 : 0;

                CharSequence lineText = null;
                {
                  String prevLine = getLineText(lineOf(st));
                  String backIndention = null;
                  if (prevLine != null) {
                    // Only a leading run of one kind is copied: a line starting with tabs gives
                    // its tabs, one starting with spaces gives its spaces, and any other line
                    // gives no indentation; "\t\t x" gives "\t\t".
                    boolean tabBegin = prevLine.startsWith("\t");
                    boolean spaceBegin = tabBegin ? false : prevLine.startsWith(" ");
                    if (tabBegin) {
                      int backCount = prevLine.length();
                      int index = 0, end1 = backCount;
                      for (; index < end1; index++) {
                        if (prevLine.charAt(index) != '\t') {
                          backCount = index;
                          break;
                        }
                      }
                      backIndention = prevLine.substring(0, backCount);
                    } else if (spaceBegin) {
                      int backCount = prevLine.length();
                      int index = 0, end1 = backCount;
                      for (; index < end1; index++) {
                        if (prevLine.charAt(index) != ' ') {
                          backCount = index;
                          break;
                        }
                      }
                      backIndention = prevLine.substring(0, backCount);
                    }
                  }
                  // Extra indentation is considered only when the syntax reports isModified and
                  // the previous line does not end in a space or carriage return.
                  if (hasLastLines) {
                    int lastIndex = prevLine.length() - 1;
                    char lastChar = prevLine.charAt(lastIndex);
                    if (lastChar != ' ' && lastChar != '\r') {
                      if (syntax2.isSeparator(lastChar)) {
                        indentCount = 1;
                      } else if (indentCount != 0 && lastChar == '>') {
                        for (lastIndex--; lastIndex >= 0; lastIndex--) {
                          lastChar = prevLine.charAt(lastIndex);
                          if (lastChar == '<' || lastChar == '/') {
                            indentCount = 1;
                            break;
                          }
                        }
                      }

                      if (backIndention != null || indentCount > 0) {
                        StringBuilder sb = new StringBuilder(source);
                        if (backIndention != null) {
                          sb.append(backIndention);
                        }
                        if (indentCount > 0) {
                          // The extra unit follows the copied indentation: a tab when there is
                          // none or it starts with a tab, otherwise the space indent from
                          // AppUtils.
                          String doubleIndention = (TextUtils.isEmpty(backIndention) || backIndention.startsWith("\t")) ? "\t" : AppUtils.getSpaceIndent();
                          for (int count = 0; count < indentCount; count++) {
                            sb.append(doubleIndention);
                          }
                        }
                        lineText = sb;
                      }
                    }
                  }

                  // Without an extra level, the newline is followed only by the copied
                  // indentation, if there is any.
                  if (lineText == null) {
                    StringBuilder sb = new StringBuilder(source);
                    if (backIndention != null) {
                      sb.append(backIndention);
                    }
                    lineText = sb;
                  }
                }

                ret = lineText;
              }
            }
        }
      } catch (Throwable tr) {
        DebugLog.logException(tr);
      }
    }
    return ret;
  }

  /**
   * Called once per applied replaceText, after spans are updated, in registration order.
   */
  private void notifyTextChanged(int where, String textBeingRemoved, String textBeingAdded) {
    for (Iterator iterator = changeListeners.iterator(); iterator.hasNext();) {
      TextChangeListener listener = (TextChangeListener) iterator.next();
      listener.onTextChanged(where, textBeingRemoved, textBeingAdded);
    }
  }

  /**
   * Deletes length consecutive span entries starting at startSpanIndex by shifting the tail left,
   * then nulls the freed Position slots. A negative index, a zero length or a range running past
   * markupCount leaves everything unchanged. Example: with 5 spans, removing 2 from index 1 moves
   * entries 3 and 4 to 1 and 2, sets markupCount to 3, and nulls slots 3 and 4.
   */
  private void removeSpanRange(int startSpanIndex, int length) {
    if (length == 0 || startSpanIndex < 0) {
      return;
    }
    int remainCount = markupCount - (startSpanIndex + length);
    if (remainCount < 0) {
      return;
    }
    if (remainCount > 0) {
      System.arraycopy(spans, startSpanIndex + length, spans, startSpanIndex, remainCount);
      System.arraycopy(spanStarts, startSpanIndex + length, spanStarts, startSpanIndex, remainCount);
      System.arraycopy(spanEnds, startSpanIndex + length, spanEnds, startSpanIndex, remainCount);
    }
    markupCount -= length;
    for (int index = 0; index < length; index++) {
      spans[markupCount + index] = null;
    }
  }

  /**
   * Reads the builder's private backing array, gap included, by reflection on each call; if the
   * field can't be read it logs and returns null, and callers fall back to charAt.
   */
  private char[] getTextArray() {
    char[] textArray = null;
    try {
      Field charField = SpannableStringBuilder.class.getDeclaredField("mText");
      charField.setAccessible(true);
      textArray = (char[])charField.get(this);
    } catch (Throwable t) {
      DebugLog.logException(t);
    }
    return textArray;
  }

  /**
   * Returns -1 after logging when the field can't be read, which callers take as no gap-buffer
   * access.
   */
  private int getGapLength() {
    int length = -1;
    try {
      Field field = SpannableStringBuilder.class.getDeclaredField("mGapLength");
      field.setAccessible(true);
      length = field.getInt(this);
    } catch (Throwable t) {
      DebugLog.logException(t);
    }
    return length;
  }

  /**
   * Rebuilds lineStarts from the line containing start onward, keeping earlier entries because an
   * edit at start cannot move them; with start 0 it begins again from one line at offset 0.
   * Example: rebuilding "ab\ncd\ne" from 0 finds newlines at 2 and 5, giving lineStarts {0, 3, 6}
   * and lineCount 3.
   */
  private void updateLineStarts(int start) {
    int lines;
    int line;
    if (start == 0) {
      lines = 1;
      line = 0;
      lineStarts[0] = 0;
    } else {
      line = lineOf(start);
      // The 1-based line number equals the count of entries kept, so the newline ending this line
      // writes index lines, the start of the following line.
      lines = line;
      line = lineStart(line);
    }
    char[] textArray = getTextArray();
    int gapStart = getGapStart();
    int gapLength = getGapLength();
    boolean arrayAccess = textArray != null && gapStart != -1 && gapLength != -1;
    int len = length();
    for (int i = line; i < len; i++) {
      char ch = arrayAccess ? (i >= gapStart ? textArray[i + gapLength] : textArray[i]) : this.charAt(i);
      if (ch == '\n') {
        // Doubling keeps appends cheap; the first lines entries are carried over.
        if (lines == lineStarts.length) {
          int[] lineStartsNew = lineStarts;
          int newSize = lines * 2;
          lineStarts = new int[newSize];
          System.arraycopy(lineStartsNew, 0, lineStarts, 0, lines);
        }
        lineStarts[lines] = i + 1;
        lines++;
      }
    }
    lineCount = lines;
  }

  /**
   * Like getGapLength, returns -1 after logging when the field can't be read.
   */
  private int getGapStart() {
    int start = -1;
    try {
      Field field = SpannableStringBuilder.class.getDeclaredField("mGapStart");
      field.setAccessible(true);
      start = field.getInt(this);
    } catch (Throwable t) {
      DebugLog.logException(t);
    }
    return start;
  }

  private void notifyUnderlineChanged() {
    for (Iterator iterator = underlineListeners.iterator(); iterator.hasNext();) {
      UnderlineListener listener = (UnderlineListener)iterator.next();
      listener.onSpansChanged();
    }
  }


  /**
   * Linear search for the 1-based line whose half-open range [lineStarts[i-1], lineStarts[i])
   * contains offset; an offset at or past the last line's start, or a negative one, gives
   * lineCount. Example: with lineStarts {0, 3}, offset 1 gives 1 and offset 4 gives 2.
   */
  public final int lineOf(int offset) {
    int line = lineCount;
    for (int i = 1; i < line; i++) {
      int current = lineStarts[i - 1];
      int next = lineStarts[i];
      if (offset >= current && offset < next) {
        return i;
      }
    }
    return line;
  }

  /**
   * Replaces [st, en) with buffer[start, end) and keeps lines, spans, listeners and selection in
   * step. The order matters. The reparse region is widened from span positions before
   * super.replace, line starts are rescanned from st before they are read again, and spans are
   * fixed before listeners and redraw hear of the change. The method is synchronized on this, the
   * same lock AppendParseTask takes.
   */
  public final synchronized SpannableStringBuilder replaceText(int st, int en, CharSequence buffer, int start, int end, boolean isUserChange) {
    {
      if (buffer.length() == 1 && buffer.charAt(0) == '\n') {
        return null;
      }
      if (st == en && start == end) {
        return this;
      }
      SpannableStringBuilder ret = this;
      try {
        if (DebugLog.enabled) {
          DebugLog.resetTimer();
        }
        int newSelection;
        // When both ranges are non-empty the caret goes after the inserted text: replacing [4, 6)
        // with 3 characters puts it at 7.
        if (st != en && start != end) {
          newSelection = st + end - start;
        } else {
          CharSequence newText = autoIndentText(st, en, buffer, start, end);
          if (newText != null) {
            newText.length();
            return this;
          }
          // An insertion puts the caret after the new text and a deletion puts it at st: deleting
          // [4, 6) leaves it at 4.
          newSelection = en == st ? st + end - start : st;
        }
        if (st < 0) {
          st = 0;
        }
        if (en < 0) {
          en = 0;
        }
        if (en < st) {
          // this is caught below, logged and handed on; the text stays unchanged.
          throw new IndexOutOfBoundsException("change " + "(" + st + " ... " + en + ")" + " has end before start");
        }
        int length = length();
        if (st > length) {
          st = length;
        }
        if (en > length) {
          en = length;
        }
        ContentType cType = syntax != null ? syntax.getContentType() : ContentType.CODE;
        boolean isMarkdown = cType == ContentType.MARKDOWN;

        int start1;
        int end1;
        String origin;
        String appendText;
        int lengthChange;
        int appended;
        int length1;
        if (!isMarkdown) {
            // Widened before the text changes, while span offsets still match the old text.
            Point point = expandMarkupRange(st, en, length, cType);
            start1 = point.x;
            end1 = point.y;
        } else {
          start1 = end1 = 0;
        }

        origin = textRange(st, en);
        appendText = buffer.subSequence(start, end).toString();

{
          super.replace(st, en, buffer, start, end);
}
        // Must run before any later lineOf or lineStart, since the table describes the old text
        // until then.
        updateLineStarts(st);

        // Net shift for every span after the edit: replacing 3 characters with 5 gives +2.
        lengthChange = end - start - (en - st);
        appended = end - start;
        length = length();


        if (!isMarkdown) {
{
          int maxStart = 0;
          int minEnd = length;
          int startIndex = -1;
          int spanRemoveCount = 0;
          // Spans ending before the widened range stay and raise maxStart to the latest such end;
          // spans starting after it shift by lengthChange and lower minEnd to the earliest shifted
          // start; all others are removed. Walking downward leaves startIndex at the lowest
          // removed index, so the removed spans go as one run.
          for (int index = markupCount - 1; index >= 0; index--) {
            if (spanEnds[index] < start1) {
        {
              maxStart = Math.max(maxStart, spanEnds[index]);
        }
            } else if (spanStarts[index] > end1) {
        {
              spanStarts[index] += lengthChange;
              spanEnds[index] += lengthChange;
              minEnd = Math.min(minEnd, spanStarts[index]);
        }
            } else {
         {
              startIndex = index;
              spanRemoveCount++;
        }
            }
          }
          removeSpanRange(startIndex, spanRemoveCount);

          if (syntax != null) {
            // The gap [maxStart, minEnd) between the kept neighbours is reparsed; findAll's
            // offsets are relative to that substring, so they are shifted by maxStart before
            // insertion.
            length1 = minEnd - maxStart;

{
            // large insertions are parsed in the background
            if (appended > 2000) {
              // The task parses this range after the method returns, so until it finishes the gap
              // has no spans.
              AppUtils.executeTask(new AppendParseTask(this, maxStart, length1), new Void[0]);
            } else {
              try {
                List highlights = syntax.findAll(textRange(maxStart, maxStart + length1));
                for (Iterator iterator = highlights.iterator(); iterator.hasNext();) {
                  HighlightSpan span = (HighlightSpan)iterator.next();
                  span.start += maxStart;
                  span.end += maxStart;
                }
                addSpans(highlights, false);
              } catch (OutOfMemoryError error) {
                // On OutOfMemoryError the gap is left without spans and the edit still completes.
                System.gc();
              }
            }
}
          }
}
        } else {
{
          // Markdown is always reparsed in full: all spans are dropped and the whole text is
          // parsed again.
          removeSpanRange(0, markupCount);
          addSpans(syntax.findAll(toString()), true);
}
        }

        // Marks the longest-line ranking stale for getMarkedLines.
        dirty = true;
{
        notifyTextChanged(st, origin, appendText);
}
        notifyRedraw();

        // Only user changes move the caret, and only to an offset inside the new text.
        if (isUserChange && newSelection >= 0 && newSelection <= length) {
          int selection = newSelection;
{
          // SPAN_INTERMEDIATE makes setSpan skip notifying here, so selection listeners
          // are told once, after the end is set.
          setSpan(Selection.SELECTION_START, selection, selection, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
          setSpan(Selection.SELECTION_END, selection, selection, Spanned.SPAN_POINT_POINT);
}
        }

        if (DebugLog.enabled) {
          DebugLog.logElapsed("SpanText replace");
        }

        ret = this;
      } catch (Throwable tr) {
        // After logging, unchecked throwables are rethrown as they are and checked ones are
        // wrapped in RuntimeException.
        DebugLog.logException(tr);
        if (tr instanceof RuntimeException) {
          throw (RuntimeException) tr;
        }
        if (tr instanceof Error) {
          throw (Error) tr;
        }
        throw new RuntimeException(tr);
      }
      return ret;
    }
  }


  /**
   * Negative bounds are clamped to 0, but an inverted range or an end past the text throws
   * instead. Example: textRange(-3, 2) returns the first two characters.
   */
  public final String textRange(int start, int end) {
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
    return TextUtils.substring(this, start, Math.min(end - start, length - start) + start);
  }

  /**
   * A listener already in the list is not added again, so it is told of each change once.
   */
  public final void addSelectionListener(RangeListener listener) {
    if (!selectionListeners.contains(listener)) {
      selectionListeners.add(listener);
    }
  }

  /**
   * Swaps all text and spans at once through super.replace, bypassing replaceText: no change
   * listeners, redraw, caret move or reparse happen here, so spans must already match the new
   * text.
   */
  public final synchronized void setTextAndSpans(String text, List spans) {
    clearSpans();
    Selection.removeSelection(this);
    super.replace(0, length(), text, 0, text.length());
    updateLineStarts(0);
    addSpans(spans, true);
    dirty = true;
  }

  /**
   * Inserts a block of highlight spans, which should be sorted by start and lie between existing
   * spans. When reuseSpansObject is set, no spans exist yet, or the block starts after every
   * existing span, the spans are appended. Otherwise they go in at findSpanIndex of the first new
   * start and the tail shifts right by their count. A null or empty list does nothing.
   */
  public final void addSpans(List highlights, boolean reuseSpansObject) {
    if (highlights == null) {
      return;
    }
    int addCount = highlights.size();
    if (addCount == 0) {
      return;
    }

    int capacityNeeded = markupCount + addCount;
    // When the total reaches the current capacity, all three arrays grow to
    // ObjectPool.roundUpCapacity of the total, copying only the used entries.
    if (capacityNeeded >= spans.length) {
      int capacity = ObjectPool.roundUpCapacity(capacityNeeded);
      Position[] newSpans = new Position[capacity];
      int[] newSpanStarts = new int[capacity];
      int[] newSpanEnds = new int[capacity];
      System.arraycopy(spans, 0, newSpans, 0, markupCount);
      System.arraycopy(spanStarts, 0, newSpanStarts, 0, markupCount);
      System.arraycopy(spanEnds, 0, newSpanEnds, 0, markupCount);

      spans = newSpans;
      spanStarts = newSpanStarts;
      spanEnds = newSpanEnds;
    }

    if (markupCount > 0 && !reuseSpansObject) {
      // find where the new spans belong
      int index = findSpanIndex(((HighlightSpan)highlights.get(0)).start);
      if (index == markupCount) {
        // do nothing
      } else {
        // move the spans from index on behind the new ones
        int backSpanSize = markupCount - index;
        {
          // The tail moves through a temporary copy; the int buffer made for starts is reused for
          // ends, since both hold backSpanSize entries.
          Position[] backSpans = new Position[backSpanSize];
          System.arraycopy(spans, index, backSpans, 0, backSpanSize);
          System.arraycopy(backSpans, 0, spans, index + addCount, backSpanSize);

          int[] backSpanStarts = new int[backSpanSize];
          System.arraycopy(spanStarts, index, backSpanStarts, 0, backSpanSize);
          System.arraycopy(backSpanStarts, 0, spanStarts, index + addCount, backSpanSize);

          System.arraycopy(spanEnds, index, backSpanStarts, 0, backSpanSize);
          System.arraycopy(backSpanStarts, 0, spanEnds, index + addCount, backSpanSize);
        }

        // Example: with 3 spans and 2 new ones at index 1, old entries 1 and 2 move to 3 and 4,
        // the new ones fill 1 and 2, and markupCount becomes 5.
        for (int count = 0; count < addCount; count++) {
          HighlightSpan span = (HighlightSpan)highlights.get(count);
          int newSpanIndex = index + count;
          spans[newSpanIndex] = span.position;
          spanStarts[newSpanIndex] = span.start;
          spanEnds[newSpanIndex] = span.end;
        }
        // update size
        markupCount += addCount;
        return;
      }
    }

    // append The new spans to the end of all markup spans
    for (int count = 0; count < addCount; count++) {
      HighlightSpan span = (HighlightSpan)highlights.get(count);
      int newSpanIndex = markupCount;
      spans[newSpanIndex] = span.position;
      spanStarts[newSpanIndex] = span.start;
      spanEnds[newSpanIndex] = span.end;
      markupCount++;
    }
  }

  public final int[] getMarkedLines() {
    if (dirty) {
      TopRanking topRanking = this.lineStats;
      for (int index = 0; index < 10; index++) {
        topRanking.similarities[index] = 0;
        topRanking.ids[index] = 0;
      }
      topRanking.best = 0;

      int lineCountTemp = this.lineCount;
      int length = length();
      for (int i = 1; i <= lineCountTemp; i++) {
        int score;
        if (i == lineCountTemp) {
          score = length - lineStart(i);
        } else {
          score = lineStart(i + 1) - lineStart(i);
        }
        this.lineStats.insert(i, score);
      }

      dirty = false;
    }

    TopRanking topRanking = this.lineStats;
    int markCount = 0;
    // Counts slots with a positive score and copies that many ids from the end of topRanking.ids.
    for (int index = 0; index < 10; index++) {
      if (topRanking.similarities[index] > 0) {
        markCount++;
      }
    }
    int[] lines = new int[markCount];
    if (markCount > 0) {
      System.arraycopy(topRanking.ids, 10 - markCount, lines, 0, markCount);
    }
    return lines;
  }

  /**
   * Maps a 1-based line to its start offset; an out-of-range line is logged and gives 0 instead of
   * throwing.
   */
  public final int lineStart(int line) {
    int start = 0;
    int lineCountTemp = lineCount;
    if (line > 0 && line <= lineCountTemp) {
      start = lineStarts[line - 1];
    } else {
      DebugLog.logException(new IllegalArgumentException("line number " + line + " is invalid, should between 1 and " + lineCountTemp));
    }
    return start;
  }

  /**
   * Runs after each applied replaceText and from AppendParseTask when its parse added spans.
   */
  public final void notifyRedraw() {
    for (Iterator iterator = redrawListeners.iterator(); iterator.hasNext();) {
      Refreshable listener = (Refreshable)iterator.next();
      listener.refresh();
    }
  }

  final void notifySelectionChanged(int newStart, int newEnd) {
    for (Iterator iterator = selectionListeners.iterator(); iterator.hasNext();) {
      RangeListener listener = (RangeListener)iterator.next();
      listener.onRangeChanged(newStart, newEnd);
    }
  }

  public final void removeSelectionListener(RangeListener treeViewTemp) {
    selectionListeners.remove(treeViewTemp);
  }

  public final String getLineText(int indexSync) {
    String textTemp = "";
    int lineCountTemp = lineCount;
    if (indexSync < lineCountTemp && indexSync > 0) {
      textTemp = textRange(lineStarts[indexSync - 1], lineStarts[indexSync] - 1);
    } else if (indexSync == lineCountTemp) {
      textTemp = textRange(lineStarts[indexSync - 1], length());
    } else {
      DebugLog.logException(new IllegalArgumentException("line number " + indexSync + " is invalid, should between 1 and " + lineCountTemp));
    }
    return textTemp;
  }

  /**
   * Drops the Position references and resets the count; the array capacity is kept for reuse.
   */
  public final void clearSpans() {
    {
      if (spans != null) {
        for (int index = 0; index < markupCount; index++) {
          spans[index] = null;
        }
      }
      markupCount = 0;
    }
  }

  /**
   * Returns the index of the first span whose end lies past key. It returns 0 when key is at or
   * before the first start and markupCount when key is after the last start, and a key equal to a
   * span end counts as after that span. Example with spans [0,5), [5,10), [12,20): key 7 gives 1,
   * key 10 gives 2 and key 25 gives 3.
   */
  final int findSpanIndex(int key) {
    if (markupCount == 0 || key <= spanStarts[0]) {
      return 0;
    }
    if (key > spanStarts[markupCount - 1]) {
      return markupCount;
    }
    // binary search over the span ends
    int result = markupCount - 1;
    int low = -1;
    while (result - low > 1) {
      int middle = (result + low) / 2;
      int value = spanEnds[middle];
      if (value > key) {
        result = middle;
      } else if (value == key) {
        return middle + 1;
      } else {
        low = middle;
      }
    }
    return result;
  }


  /**
   * Underline listeners also hear of each UnderlineSpan removal, not only of setSpan.
   */
  @Override
  public final void removeSpan(Object what) {
    super.removeSpan(what);
    if (what instanceof UnderlineSpan) {
      notifyUnderlineChanged();
    }
  }

  /**
   * Each replace on the builder goes through replaceText as a user change, so the caret follows
   * the edit.
   */
  @Override
  public final SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
    return replaceText(start, end, tb, tbstart, tbend, true);
  }


  @Override
  public final void setSpan(Object what, int start, int end, int flags) {Log.d("Problem 222", "yes yes ys ysy" );
    super.setSpan(what, start, end, flags);
    // Selection listeners hear only the final step of a selection
    // change.
    if ((Selection.SELECTION_START == what || Selection.SELECTION_END == what) && (getSpanFlags(what) & Spanned.SPAN_INTERMEDIATE) == 0) {
      notifySelectionChanged(Selection.getSelectionStart(this), Selection.getSelectionEnd(this));
    } else if (what instanceof UnderlineSpan) {
      notifyUnderlineChanged();
    }
  }
}
