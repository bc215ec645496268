/*
 * Editable text buffer for a code editor that keeps two indexes in step with every edit: a table
 * of line start offsets, with lines counted from 1, and a position-sorted table of highlight
 * tokens held in three parallel arrays. Edits arriving through replace go to replaceText, which
 * applies the change, rescans lines from the edited line, shifts or drops the affected tokens and
 * re-tokenizes only the gap between the surviving ones. That re-tokenizing runs inline, or through
 * AppendParseTask for insertions over 2000 characters. replaceText then notifies line-change and
 * refresh listeners and moves the selection, and setSpan reports the selection change to range
 * listeners.
 */
package com.lansaro;

import android.graphics.Point;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class LineIndexedText extends SpannableStringBuilder {

  /**
   * Tokenizer for the current language; while it is null, edits still rebuild lines but add no
   * tokens, and the document kind defaults to CODE.
   */
  public Language highlighter;

  /**
   * Static, so every instance shares it, and each call of the public constructor overwrites it.
   */
  public static hassbac activity;

  /**
   * Holds the per-line lengths behind getLineStyles; it is refilled only while stylesDirty is set.
   */
  private final TopTenTracker tracker = new TopTenTracker();
  /**
   * Set by each replaceText edit and by resetText so getLineStyles recomputes; it starts true so
   * that the first call computes.
   */
  private boolean stylesDirty = true;

  /**
   * Refreshable listeners, called by notifyChanged after each edit and after a background parse
   * that returned tokens.
   */
  final List changeListeners = new ArrayList();
  /**
   * LineChangeListeners that are given the offset, removed text and inserted text of each
   * replaceText edit.
   */
  final List lineChangeListeners = new ArrayList();
  /**
   * UnderlineListeners, notified whenever an UnderlineSpan is set or removed.
   */
  final List underlineListeners = new ArrayList();

  public LineIndexedText(hassbac activity) {
    this("");
    LineIndexedText.activity = activity;
  }

  /**
   * Called from setSpan with the current selection bounds once a selection span has been set
   * without SPAN_INTERMEDIATE.
   */
  final void notifySelectionChanged(
      int selStart, int selEnd) {
    for (RangeChangeListener listener : (List<RangeChangeListener>) rangeChangeListeners) {
      listener.onRangeChanged(selStart, selEnd);
    }
  }

  /**
   * addSelectionListener keeps this list free of duplicates.
   */
  private final List rangeChangeListeners = new ArrayList();

  private LineIndexedText(CharSequence text) {
    this(text, text.length());
  }

  private LineIndexedText(CharSequence text, int end) {
    super(text, 0, end);
    // The entry arrays start at ArrayPools.roundUpCapacity(0) slots and lineStarts at 100;
    // addEntries and rebuildLines grow them as needed.
    int i = ArrayPools.roundUpCapacity(0);
    this.spanEntries = new TokenType[i];
    this.entryStarts = new int[i];
    this.entryEnds = new int[i];
    this.lineStarts = new int[100];
    rebuildLines(0);
  }

  public LineIndexedText(CharSequence text, List<Token> tokens) {
    this(text);
    // findEntryIndex's binary search needs the entry table ordered by position, and these tokens
    // are appended in list order.
    addEntries(tokens, true);
  }

  /**
   * Recomputes lineStarts from the line holding offset to the end of the text and keeps earlier
   * entries, which an edit at offset cannot move. lineStarts[k-1] holds the start of line k.
   * Example: "ab\ncd" yields lineStarts [0, 3] and lineCount 2.
   */
  private void rebuildLines(int offset) {
    int line;
    int pos;
    if (offset == 0) {
      this.lineStarts[0] = 0;
      line = 1;
      pos = 0;
    } else {
      // Resumes at the start of the line that contains offset; line then indexes the next slot to
      // fill.
      line = getLineForOffset(offset);
      pos = getLineStart(line);
    }
    char[] buffer = getGapBuffer();
    int gapStart = getGapStart();
    int gapLength = getGapLength();
    // The gap buffer is read directly only when all three reflected values were obtained;
    // otherwise the scan falls back to charAt.
    int useBuffer = ((buffer != null) && (gapStart != -1) && (gapLength != -1)) ? 1 : 0;
    int length = length();
    for (; pos < length; pos++) {
      // A logical position at or past gapStart is shifted by gapLength in the array. Example: with
      // gapStart 4 and gapLength 10, pos 6 reads buffer[16].
      char c = useBuffer != 0 ? pos >= gapStart ? buffer[(gapLength + pos)] : buffer[pos] : charAt(pos);
      if (c == '\n') {
        // Doubles the capacity when the next slot would overflow and copies the filled prefix.
        if (line == this.lineStarts.length) {
          int[] oldStarts = this.lineStarts;
          this.lineStarts = new int[2 * line];
          System.arraycopy(oldStarts, 0, this.lineStarts, 0, line);
        }
        // A line begins just after each newline, so a trailing newline yields a last, empty line
        // that starts at length().
        this.lineStarts[line] = (pos + 1);
        line++;
      }
    }
    this.lineCount = line;
  }

  /**
   * Reads SpannableStringBuilder's private text array by reflection; any failure is logged and
   * gives null, which sends callers to charAt.
   */
  private char[] getGapBuffer() {
    try {
      Field field = SpannableStringBuilder.class.getDeclaredField("mText");
      field.setAccessible(true);
      char[] buffer
          = (char[]) field.get(this);
      return buffer;
    } catch (Throwable t) {
      AppLog.logException(t);
    }
    return null;
  }

  /**
   * Gap start read by reflection; a failure is logged and gives -1.
   */
  private int getGapStart() {
    try {
      Field field = SpannableStringBuilder.class.getDeclaredField("mGapStart");
      field.setAccessible(true);
      return field.getInt(this);
    } catch (Throwable t) {
      AppLog.logException(t);
    }
    return -1;
  }

  /**
   * Gap length read by reflection; a failure is logged and gives -1.
   */
  private int getGapLength() {
    try {
      Field field = SpannableStringBuilder.class.getDeclaredField("mGapLength");
      field.setAccessible(true);
      return (field).getInt(this);
    } catch (Throwable t) {
      AppLog.logException(t);
    }
    return -1;
  }

  /**
   * Widens the edited span to the stretch that must be re-tokenized. For MARKUP it scans toward
   * the enclosing '<' and '>'; for other kinds that have tokens it snaps to token bounds through
   * findEntryIndex; with no tokens the span comes back unchanged.
   */
  private Point computeVisibleRange(int start, int end, int length, DocumentKind docKind) {
    Integer useBuffer = null;
    if (docKind == DocumentKind.MARKUP) {
      char[] buffer = getGapBuffer();
      int gapStart = getGapStart();
      int gapLength = getGapLength();
      if ((buffer != null) && (gapStart != -1) && (gapLength != -1)) {
        useBuffer = 1;
      }
      // widen backwards up to the nearest '<'
      int i = start;
      while (i >= 0 && i < length
          && '<' != (useBuffer != null ? i >= gapStart ? buffer[i + gapLength] : buffer[i] : charAt(i))) {
        // start stops one past the '<', or at 0. Example: in "a<bc>d" with start 3, i visits 3 and
        // 2, then finds '<' at 1, which leaves start at 2.
        start = i--;
      }
      // widen forwards up to the nearest '>'
      for (int j = end; j < length
          && '>' != (useBuffer != null ? j >= gapStart ? buffer[j + gapLength] : buffer[j] : charAt(j)); j++) {
        // end stops on the character before the '>', or at length - 1 when none follows; in
        // "a<bc>d" an end of 3 stays 3.
        end = j;
      }
    } else if (this.entryCount > 0) {
      // smallStart becomes the start of the token holding start, or of the token just before it,
      // so the edit's left neighbour is re-tokenized too.
      int i = findEntryIndex(start);
      int smallStart;
      if (i >= this.entryCount) {
        smallStart = start;
      } else if (this.entryStarts[i] < start) {
        smallStart = this.entryStarts[i];
      } else if (i > 0) {
        smallStart = this.entryStarts[(i - 1)];
      } else {
        smallStart = 0;
      }
      // Example: with tokens [0,3), [4,8) and [12,15), the span [5,6] widens to [4,8].
      if (start != end) {
        i = findEntryIndex(end);
      }
      // end extends to the end of the token at end's index, to the end of the next token when that
      // one ends at or before end, or to length after the last token.
      if (i >= this.entryCount) {
        start = smallStart;
      } else if (this.entryEnds[i] > end) {
        end = this.entryEnds[i];
        start = smallStart;
      } else if (i < this.entryCount - 1) {
        i++;
        end = this.entryEnds[i];
        start = smallStart;
      } else {
        start = smallStart;
        end = length;
      }
    }
    return new Point(start, end);
  }

  /**
   * Returns "  " when text is a lone newline that lands at the end of the text or just before
   * another newline, and null in every other case.
   */
  private CharSequence autoIndent(int start, int end, CharSequence text, int textStart, int textEnd) {
    CharSequence indented;
    if ((text.length() == 1)
        && (text.charAt(0) == '\n')
        && ((start >= length()) || (charAt(start) == '\n'))) {
      indented = "  ";
    } else {
      int n = 0;
      if ((start == end) && (textStart == 0) && (textEnd == 1)) {
        try {
          if ((text.length() == 1) && (text.charAt(0) == '\n') && ((start >= length()) || (charAt(start) == '\n'))) {
            Language language = this.highlighter;
            if ((language != null) && language.isCaseSensitive()) {
              boolean hasLineComments = language.hasLineComments();
              int depth;
              if (language.getKind() == DocumentKind.MARKUP) {
                depth = 1;
              } else {
                depth = 0;
              }
              String line = getLineText(getLineForOffset(start));
              String leading;
              // leading run of tabs or spaces of the current line
              leadingWhitespace: {
                if (line == null) {
                  leading = null;
                } else if (line.startsWith("\t")) {
                  int length = line.length();
                  for (int k = 0; k < length; k++) {
                    if (line.charAt(k) != '\t') {
                      leading = line.substring(0, k);
                      break leadingWhitespace;
                    }
                  }
                  leading = line;
                } else if (line.startsWith(" ")) {
                  int length = line.length();
                  for (int k = 0; k < length; k++) {
                    if (line.charAt(k) != ' ') {
                      leading = line.substring(0, k);
                      break leadingWhitespace;
                    }
                  }
                  leading = line;
                } else {
                  leading = null;
                }
              }
              if (hasLineComments) {
                int k = line.length() - 1;
                char last = line.charAt(k);
                if ((last != ' ') && (last != '\r')) {
                  if (!language.isSeparator(last)) {
                    if ((depth != 0) && (last == '>')) {
                      char c;
                      do {
                        if (--k < 0) {
                          break;
                        }
                        c = line.charAt(k);
                      } while ((c != '<') && (c != '/'));
                      depth = 1;
                    }
                  } else {
                    depth = 1;
                  }
                  if ((leading != null) || (depth > 0)) {
                    StringBuilder builder = new StringBuilder(text);
                    if (leading != null) {
                      builder.append(leading);
                    }
                    if (depth > 0) {
                      String indent = !TextUtils.isEmpty(leading) && !leading.startsWith("\t") ? FileUtils.getIndent() : "\t";
                      for (; n < depth; n++) {
                        builder.append(indent);
                      }
                      return builder;
                    }
                    return builder;
                  }
                }
              }
              StringBuilder builder = new StringBuilder(text);
              indented = builder;
              if (leading != null) {
                builder.append(leading);
              }
              return indented;
            }
          }
        } catch (Throwable t) {
          AppLog.logException(t);
        }
      }
      indented = null;
    }
    return indented;
  }

  private void notifyChange(int start, String before, String after) {
    for (LineChangeListener listener : (List<LineChangeListener>) lineChangeListeners) {
      listener.onLineChanged(start, before, after);
    }
  }

  /**
   * Deletes count entries from fromIndex by shifting the tail left in all three arrays, then nulls
   * the vacated type slots. A zero count does nothing, and so does a negative fromIndex, which
   * replaceText passes when nothing overlapped. A block that runs past entryCount is also ignored.
   * Example: with 5 entries, removing 2 from index 1 moves entries 3 and 4 into slots 1 and 2.
   */
  private void removeEntries(int fromIndex, int count) {
    if ((count == 0) || (fromIndex < 0)) {
      return;
    }
    int length=this.entryCount-(fromIndex+count);
    if (length < 0) {
      return;
    }
    System.arraycopy(this.spanEntries, fromIndex+count, this.spanEntries,fromIndex, length);
    System.arraycopy(this.entryStarts, fromIndex+count, this.entryStarts, fromIndex, length);
    System.arraycopy(this.entryEnds, fromIndex+count, this.entryEnds, fromIndex, length);
    this.entryCount -= count;
    for (int k = 0; k < count; k++) {
      this.spanEntries[(this.entryCount + k)] = null;
    }
  }

  public final int getLineForOffset(int offset) {
    int i = this.lineCount;
    for (int j = 1; j < i; j++) {
      int k = this.lineStarts[(j - 1)];
      int m = this.lineStarts[j];
      if ((offset >= k) && (offset < m)) {
        return j;
      }
    }
    return i;
  }

  /**
   * Synchronized like resetText and AppendParseTask's merge, so the text and both indexes change
   * together.
   */
  public final synchronized SpannableStringBuilder replaceText(
      int start, int end, CharSequence text, int textStart, int textEnd, boolean moveSelection) {
    LineIndexedText result;
    // A lone newline leaves the text unchanged: hassbac.instance.runEditorText() is called and
    // null is returned, so no lines, tokens or listeners are touched.
    if ((text.length() == 1) && (text.charAt(0) == '\n')) {
      hassbac.instance.runEditorText();
      result = null;
    } else if ((end == start) && (textStart == textEnd)) {
      result = this;
    } else {
      try {
        if (AppLog.enabled) {
          AppLog.startTimer();
        }
        int selectionPos;
        // Example: replacing [5, 9) with 3 characters puts the caret at 8.
        if ((end != start) && (textStart != textEnd)) {
          selectionPos = start + textEnd - textStart;
        } else {
          CharSequence indented = autoIndent(start, end, text, textStart, textEnd);
          if (indented != null) {
            indented.length();
            hassbac.instance.runEditorText();
            return this;
          }
          // Example: a pure insertion of "ab" at 5 gives 7, and a pure deletion of [5, 9) gives 5.
          selectionPos = end == start ? start + textEnd - textStart : start;
        }
        // Negative bounds clamp to 0 and bounds past length clamp to length, but end before start
        // throws, and the catch below logs and rethrows it.
        if (start < 0) {
          start = 0;
        }
        if (end < 0) {
          end = 0;
        }
        if (end < start) {
          String sInterval = "(" + start + " ... " + end + ")";
          throw new IndexOutOfBoundsException(
              "change " + sInterval + " has end before start");
        }
        int length = length();
        if (start > length) {
          start = length;
        }
        if (end > length) {
          end = length;
        }
        DocumentKind kind;
        if (this.highlighter != null) {
          kind = this.highlighter.getKind();
        } else {
          kind = DocumentKind.CODE;
        }
        Integer isMarkdown = null;
        if (kind == DocumentKind.MARKDOWN) {
          isMarkdown = 1;
        }
        int rangeStart;
        int rangeEnd;
        // The widened range is computed on the old text, before super.replace, so it matches the
        // old token offsets.
        if (isMarkdown == null) {
          Point p = computeVisibleRange(start, end, length, kind);
          rangeStart = p.x;
          rangeEnd = p.y;
        } else {
          // Markdown re-tokenizes the whole document, so its range is the entire text.
          rangeStart = 0;
          rangeEnd = length;
        }
        // The removed and inserted strings are captured before the edit, for the line-change
        // listeners.
        String before = getTextSegment(start, end);
        String after = text.subSequence(textStart, textEnd).toString();
        super.replace(start, end, text, textStart, textEnd);
        // Lines are rescanned only from start, because nothing before it moved.
        rebuildLines(start);
        // delta is the change in length. Example: replacing 1 character with 3 gives 2.
        int delta = textEnd - textStart - (end - start);
        int insertedLength = textEnd - textStart;
        int newLength = length();
        if (isMarkdown == null) {
          int reparseStart = 0;
          int firstRemoved = -1;
          int removedCount = 0;
          int reparseEnd = newLength;
          // Each entry is kept if it ends before the widened range, shifted by delta if it starts
          // after it, and otherwise marked for removal. reparseStart becomes the largest kept end
          // before the range and reparseEnd the smallest shifted start; they stay 0 and newLength
          // when no such entry exists. Example: with tokens [0,3), [4,8), [12,15), replacing [5,6)
          // with 3 characters drops [4,8), moves [12,15) to [14,17) and re-tokenizes [3,14).
          for (int idx = this.entryCount - 1; idx >= 0; idx--) {
            if (this.entryEnds[idx] < rangeStart) {
              reparseStart = Math.max(reparseStart, this.entryEnds[idx]);
            } else if (this.entryStarts[idx] > rangeEnd) {
              this.entryStarts[idx] += delta;
              this.entryEnds[idx] += delta;
              reparseEnd = Math.min(reparseEnd, this.entryStarts[idx]);
            } else {
              removedCount++;
              firstRemoved = idx;
            }
          }
          // The overlapping entries are removed as one block, starting at the lowest marked index.
          removeEntries(firstRemoved, removedCount);
          if (this.highlighter != null) {
            int reparseLength = reparseEnd - reparseStart;
            // Large insertions are tokenized in the background; the task's merge waits for this
            // object's lock, so it runs only after replaceText returns.
            if (insertedLength > 2000) {
              FileUtils.execute(new AppendParseTask(this, reparseStart, reparseLength), new Void[0]);
            } else {
              try {
                // Tokens come back relative to the segment, so each is shifted by reparseStart
                // before it is inserted at its sorted position.
                List<Token> tokens = this.highlighter.tokenize(getTextSegment(reparseStart, reparseLength + reparseStart));
                for (Token token : tokens) {
                  token.start += reparseStart;
                  token.end += reparseStart;
                }
                addEntries(tokens, false);
              } catch (OutOfMemoryError e) {
                System.gc();
              }
            }
          }
        } else {
          // kind is MARKDOWN only when highlighter is non-null, so this full re-tokenize never
          // meets a null highlighter.
          removeEntries(0, this.entryCount);
          addEntries(this.highlighter.tokenize(toString()), true);
        }
        // Marks the per-line styles stale, then notifies line-change listeners and then refresh
        // listeners.
        this.stylesDirty = true;
        notifyChange(start, before, after);
        notifyChanged();
        // SELECTION_START carries SPAN_INTERMEDIATE, so setSpan reports the move to range
        // listeners only once, when SELECTION_END is set. An out-of-range position leaves the
        // selection as it was.
        if ((moveSelection) && (selectionPos >= 0) && (selectionPos <= newLength)) {
          setSpan(Selection.SELECTION_START, selectionPos, selectionPos,
              SPAN_INTERMEDIATE | SPAN_POINT_POINT);
          setSpan(Selection.SELECTION_END, selectionPos, selectionPos,
              SPAN_POINT_POINT);
        }
        if (AppLog.enabled) {
          AppLog.logElapsed("SpanText replace");
        }
        result = this;
      } catch (Throwable t) {
        AppLog.logException(t);
        if (t instanceof RuntimeException) {
          throw (RuntimeException) t;
        }
        if (t instanceof Error) {
          throw (Error) t;
        }
        throw new RuntimeException(t);
      }
    }
    return result;
  }

  /**
   * Negative bounds clamp to 0, but start after end throws IllegalArgumentException and end past
   * length throws ArrayIndexOutOfBoundsException.
   */
  public final String getTextSegment(int start, int end) {
    if (start < 0) {
      start = 0;
    }
    if (end < 0) {
      end = 0;
    }
    if (start> end) {
      throw new IllegalArgumentException("Error when substring start=" + start + " end=" + end);
    }
    int i = length();
    if (end > i){
      throw new ArrayIndexOutOfBoundsException(
          "Error when substring end=" + end + " length=" + i);
    }
    return TextUtils.substring(this, start, start + Math.min(end - start, i - start));
  }

  public final void addSelectionListener(RangeChangeListener rangeChangeListener) {
    if (!this.rangeChangeListeners.contains(rangeChangeListener)) {
      this.rangeChangeListeners.add(rangeChangeListener);
    }
  }

  /**
   * Replaces the whole text and token table in one step. super.replace bypasses replaceText, so
   * nothing is re-tokenized, no listener is called and no selection is moved. The selection spans
   * are removed first, and the given tokens become the new table.
   */
  public final synchronized void resetText(String text, List<Token> tokens) {
    clearEntries();
    Selection.removeSelection(this);
    super.replace(0, length(), text, 0, text.length());
    rebuildLines(0);
    addEntries(tokens, true);
    this.stylesDirty = true;
  }

  /**
   * Token table in three parallel arrays, where index i holds one token's type, start and end.
   * Only the first entryCount slots are live, ordered by position.
   */
  int entryCount = 0;
  TokenType[] spanEntries;
  int[] entryStarts;
  int[] entryEnds;

  /**
   * Merges tokens into the table and grows all three arrays together when the combined count would
   * reach capacity. With initLastSection false and a non-empty table, the whole list is spliced in
   * as one block at findEntryIndex of its first token's start, and later entries shift right by
   * the list size. Otherwise, or when that index is entryCount, the list is appended. A null or
   * empty list changes nothing.
   */
  public final void addEntries(List<Token> entries, boolean initLastSection) {
    if ((entries == null) || (entries.isEmpty())) {
      return;
    }
    int size = entries.size();
    int entrySize = size + this.entryCount;
    if (entrySize >= this.spanEntries.length) {
      int newCapacity = ArrayPools.roundUpCapacity(entrySize);
      TokenType[] newType = new TokenType[newCapacity];
      int[] newStart = new int[newCapacity];
      int[] newEnd = new int[newCapacity];
      System.arraycopy(this.spanEntries, 0, newType, 0, this.entryCount);
      System.arraycopy(this.entryStarts, 0, newStart, 0, this.entryCount);
      System.arraycopy(this.entryEnds, 0, newEnd, 0, this.entryCount);
      this.spanEntries = newType;
      this.entryStarts = newStart;
      this.entryEnds = newEnd;
    }
    if ((this.entryCount > 0) && (!initLastSection)) {
      // Example: with the table [0,3), [14,17) and new tokens starting at 3, findEntryIndex(3)
      // returns 1, so [14,17) moves to index 1 + size.
      int startIndex = findEntryIndex((entries.get(0)).start);
      if (startIndex != this.entryCount) {
        int copyCount = this.entryCount - startIndex;
        TokenType[] tempType = new TokenType[copyCount];
        System.arraycopy(this.spanEntries, startIndex, tempType, 0, copyCount);
        System.arraycopy(tempType, 0, this.spanEntries, startIndex + size, copyCount);
        int[] tempStart = new int[copyCount];
        System.arraycopy(this.entryStarts, startIndex, tempStart, 0, copyCount);
        System.arraycopy(tempStart, 0, this.entryStarts, startIndex + size, copyCount);
        int[] tempEnd = new int[copyCount];
        System.arraycopy(this.entryEnds, startIndex, tempEnd, 0, copyCount);
        System.arraycopy(tempEnd, 0, this.entryEnds, startIndex + size, copyCount);
        for (Token entry : entries) {
          this.spanEntries[startIndex] = (entry.type);
          this.entryStarts[startIndex] = (entry.start);
          this.entryEnds[startIndex] = (entry.end);
          startIndex++;
        }
        this.entryCount += size;
        return;
      }
    }
    for (Token entry : entries) {
      this.spanEntries[this.entryCount] = entry.type;
      this.entryStarts[this.entryCount] = (entry.start);
      this.entryEnds[this.entryCount] = (entry.end);
      this.entryCount++;
    }
  }

  /**
   * Nulls the live type slots and empties the table; the array capacity is kept.
   */
  public final void clearEntries() {
    if (this.spanEntries != null) {
      for (int i = 0; i < this.entryCount; i++) {
        this.spanEntries[i] = null;
      }
    }
    this.entryCount = 0;
  }

  /**
   * Binary search over entry ends that gives the index where a token starting at pos belongs. The
   * result is 0 for an empty table or for pos at or before the first start, and entryCount for pos
   * past the last start, even inside the last token. Otherwise it is the index after an entry
   * ending exactly at pos, or the first entry ending after pos. Example: with starts 0, 4, 9 and
   * ends 3, 8, 12, pos 6 gives 1 and pos 8 gives 2.
   */
  final int findEntryIndex(int pos) {
    if ((this.entryCount == 0) || (pos <= this.entryStarts[0])) {
      return 0;
    }
    if (pos > this.entryStarts[(this.entryCount - 1)]) {
      return this.entryCount;
    }
    int j = -1;
    int k = this.entryCount - 1;
    while (k - j > 1) {
      int m = (j + k) / 2;
      int n = this.entryEnds[m];
      if (n > pos) {
        k = m;
      } else if (n == pos) {
        return m + 1;
      }
      else {
          j = m;
      }
    }
    return k;
  }

  /**
   * Lines count from 1; an out-of-range line is logged and reads as offset 0 instead of throwing.
   */
  public final int getLineStart(int line) {
    int i = this.lineCount;
    if ((line <= 0) || (line > i)) {
      AppLog.logException(
          new IllegalArgumentException(
              "line number " + line + " is invalid, should between 1 and " + i));
      return 0;
    }
    return this.lineStarts[(line - 1)];
  }

  int lineCount;
  private int[] lineStarts;

  public final int[] getLineStyles() {
    if (this.stylesDirty) {
      for (int i = 0; i < 10; i++) {
        this.tracker.values[i] = 0;
        this.tracker.keys[i] = 0;
      }
      this.tracker.maxValue = 0;
      int i = this.lineCount;
      int j = length();
      int k = 1;
      for (;;) {
        if (k > i) {
          break;
        }
        if (k == i) {
          this.tracker.record(k, j - getLineStart(k));
        } else {
          this.tracker.record(k, getLineStart(k + 1) - getLineStart(k));
        }
        k++;
      }
      this.stylesDirty = false;
    }
    int i = 0;
    for (int k = 0; k < 10; k++) {
      if (this.tracker.values[k] > 0) {
        i++;
      }
    }
    int[] result = new int[i];
    if (i > 0) {
      System.arraycopy(this.tracker.keys, 10 - i, result, 0, i);
    }
    return result;
  }

  /**
   * Called after every replaceText edit and by AppendParseTask after a merge that produced tokens.
   */
  public final void notifyChanged() {
    for (Refreshable refreshable : (List<Refreshable>) changeListeners) {
      refreshable.refresh();
    }
  }

  public final void removeSelectionListener(RangeChangeListener listener) {
    this.rangeChangeListeners.remove(listener);
  }

  public final String getLineText(int line) {
    int i = this.lineCount;
    if ((line < i) && (line > 0)) {
      return getTextSegment(this.lineStarts[(line - 1)], this.lineStarts[line] - 1);
    }
    if (line == i) {
      return getTextSegment(this.lineStarts[(line - 1)], length());
    }
    AppLog.logException(new IllegalArgumentException(
        "line number " + line + " is invalid, should between 1 and " + i));
    return "";
  }

  /**
   * Reports selection moves to the range listeners and underline spans to the underline listeners.
   */
  @Override
  public final void setSpan(Object what, int start, int end, int flags) {
    Log.d("Problem 222", "yes yes ys ysy");
    super.setSpan(what, start, end, flags);
    // A selection span is reported, with both current bounds, only once it carries no
    // SPAN_INTERMEDIATE flag, and it never reaches the underline check.
    if (((Selection.SELECTION_START == what) || (Selection.SELECTION_END == what))
        && ((getSpanFlags(what) & SPAN_INTERMEDIATE) == 0)) {
      notifySelectionChanged(
          Selection.getSelectionStart(this), Selection.getSelectionEnd(this));
      return;
    }
    if ((what instanceof UnderlineSpan)) {
      notifyUnderlineListeners();
    }
  }

  @Override
  public final void removeSpan(Object what) {
    super.removeSpan(what);
    if ((what instanceof UnderlineSpan)) {
      notifyUnderlineListeners();
    }
  }

  private void notifyUnderlineListeners() {
    for (UnderlineListener listener : (List<UnderlineListener>) this.underlineListeners) {
      listener.onUnderlineChanged();
    }
  }

  @Override
  public final SpannableStringBuilder replace(int start, int end, CharSequence text, int textStart, int textEnd) {
    return replaceText(start, end, text, textStart, textEnd, true);
  }
}
