/*
 * Holds editor text plus two derived tables: highlight styles in the parallel arrays spans, starts
 * and ends, and line start offsets in lineOffsets. replaceText handles each edit: it clamps and
 * widens the range, replaces the characters, rebuilds line offsets from the edited line on, shifts
 * later spans, drops spans touching the edit, and re-parses only the gap between kept spans. That
 * parse runs in the background through AppendParseTask when more than 2000 characters are
 * inserted. Change listeners then receive old and new text, and refresh listeners redraw. Lines
 * are numbered from 1.
 */
package com.garnetix;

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

public final class EditableText extends SpannableStringBuilder {
  
  /**
   * Static, so the public constructor overwrites it for every instance.
   */
  public static hassbac host;
  public Highlighting parser;
  private final TopScores stats = new TopScores();
  /**
   * Set by each replaceText and setText; getLevelCounts recomputes line statistics only while it
   * is true, then clears it.
   */
  private boolean dirty = true;
  final List<Refreshable> refreshListeners = new ArrayList<Refreshable>();
  private final List<RangeListener> selectionListeners = new ArrayList<RangeListener>();
  final List<TextChangeListener> changeListeners = new ArrayList<TextChangeListener>();
  final List<SpanRefreshListener> spanListeners = new ArrayList<SpanRefreshListener>();
  
  
  /*
   * Span styles with their start and end offsets, and the start offset of each line.
   */
  SpanStyle[] spans;
  /**
   * Entries 0 to count - 1 of the three arrays describe one span each; findSpanIndex
   * binary-searches them assuming they are ordered by position.
   */
  int[] starts;
  int[] ends;
  int count = 0;
  /**
   * lineOffsets[i] is the start of line i + 1; only the first lineCount entries are current, and
   * the array doubles in rebuildLines when full.
   */
  private int[] lineOffsets;
  int lineCount;

  
  public EditableText(hassbac host) {
	  this("");
	  EditableText.host = host;
  }
  
  
  private EditableText(CharSequence text) {
	  this(text, text.length());
  }
  
  
  private EditableText(CharSequence text, int bufferSize) {
    // rebuildLines runs last because it needs lineOffsets allocated and sets lineCount, which is
    // at least 1 even for empty text.
    super(text, 0, bufferSize);
    int len = ArrayPool.idealCapacity(0);
    spans = new SpanStyle[len];
    starts = new int[len];
    ends = new int[len];
    lineOffsets = new int[1 * 100];
    rebuildLines(0);
  }
  
  
  /*
   * Creates EditableText from a text with spans.
   */
  public EditableText(CharSequence text, List spans) {
    this(text);
    addSpans(spans, true);
  }
  
  
  /**
   * Widens an edit range so re-parsing covers whole tokens. MARKUP text grows outward and stops
   * just inside the nearest '<' on the left and '>' on the right, or at 0 and length - 1 when none
   * is found: in "a<bc>d" the range 3..3 becomes 2..3. Other kinds take in up to one neighbouring
   * span per side through findSpanIndex, falling back to 0 and length at the ends. With no spans
   * the range is returned unchanged.
   */
  private Point expandRange(int start, int end, int length, DocumentType kind) {
    char[] rawText = null;
    int gapStart = -1;
    int gapLength = -1;
    boolean hasGap = false;
    if (kind == DocumentType.MARKUP){
      rawText = getRawText();
      gapStart = getGapStart();
      gapLength = getGapLength();
      hasGap = rawText != null && gapStart != -1 && gapLength != -1;
      // Expand to the surrounding '<' and '>'
    
    
      int s = start, e = end;
      // Logical index i sits at rawText[i] before gapStart and at rawText[i + gapLength] after it;
      // when the fields cannot be read, charAt is used.
      while (s >= 0 && s < length) {
        if ('<' == (hasGap ? (s < gapStart ? rawText[s]: rawText[s + gapLength]) : charAt(s)))
          break;
        start = s;
        s--;
      }
      while (e < length) {
        if ('>' == (hasGap ? (e < gapStart ? rawText[e] : rawText[e + gapLength]) : charAt(e)))
          break;
        end = e;
        e++;
      }
      
    }
    else if (count > 0) {
      int _start = start;
      int _end = end;
      int i = findSpanIndex(start);
      if (i < count) {
        if (starts[i] < start)
          _start = starts[i];
        else if (i > 0)
          _start = starts[i - 1];
        else
          _start = 0;
      }
      if (start != end) {
        i = findSpanIndex(end);
		}
      if (i < count) {
        if (ends[i] > end)
          _end = ends[i];
        else if (i < count - 1)
          _end = ends[i + 1];
        else
          _end = length;
      }

      start = _start;
      end = _end;
    }
    return new Point(start, end);
  }
  
  
  
  /**
   * Decides whether input is replaced by indentation. A lone newline inserted at the end of the
   * text or right before another newline gives two spaces; other input gives null. replaceText
   * treats any non-null result as handled and applies no replacement.
   */
  private CharSequence autoIndent(int start, int end, CharSequence tb, int tbStart, int tbEnd) {
    String value = null;
    if (tb.length() == 1 && tb.charAt(0) == '\n' && (start >= length() || charAt(start) == '\n'))
      value = "  ";
    else if (start == end && tbStart == 0 && tbEnd == 1) {
      try {
        if (tb.length() == 1 && tb.charAt(0) == '\n' && (start >= length() || charAt(start) == '\n')) {
          Highlighting highlighting = parser;
          if (highlighting != null && highlighting.isAutoIndent()) {
            boolean checkMatchPair = highlighting.supportsAutoClose();
            boolean isCode = highlighting.getKind() == DocumentType.MARKUP;
            String preLine = getLine(lineForOffset(start));
            String indentString = null;
            if (preLine != null) {
              if (preLine.startsWith("\t")) {
                int cnt = preLine.length();
                for (int i = 0; i < cnt; i++) {
                  if (preLine.charAt(i) != '\t') {
                    indentString = preLine.substring(0, i);
                    break;
                  }
                }
                if (indentString == null)
                  indentString = preLine;
              }
              else if (preLine.startsWith(" ")) {
                int cnt = preLine.length();
                for (int i = 0; i < cnt; i++) {
                  if (preLine.charAt(i) != ' ') {
                    indentString = preLine.substring(0, i);
                    break;
                  }
                }
                if (indentString == null)
                  indentString = preLine;
              }
            }

            int incrCount = isCode ? 1 : 0;
            if (checkMatchPair) {
              int pos = preLine.length() - 1;
              char ch = preLine.charAt(pos);
              if (ch != ' ' && ch != '\r') {
                if (!highlighting.isIndentTrigger(ch)) {
                  if (incrCount != 0 && ch == '>') {
                    while (--pos >= 0) {
                      ch = preLine.charAt(pos);
                      if (ch == '<' || ch == '/')
                        break;
                    }
                    incrCount = 1;
                  }
                } else
                  incrCount = 1;
                if (indentString != null || incrCount > 0) {
                  StringBuilder sb = new StringBuilder(tb);
                  if (indentString != null)
                    sb.append(indentString);
                  if (incrCount > 0) {
                    String tab = TextUtils.isEmpty(indentString) || indentString.startsWith("\t") ? "\t" : FileUtils.getIndentString();
                    int index = 0;
                    while (index < incrCount) {
                      sb.append(tab);
                      index++;
                    }
                  }
                  return sb;
                }
              }
            }
            StringBuilder sb = new StringBuilder(tb);
            if (indentString != null)
              sb.append(indentString);
            return sb;
          }
        }
      } catch (Throwable e) {
        Logger.logException(e);
      }
    }
    return value;
  }
  
  
  private void notifyChanged(int start, String oldText, String newText) {
    for (TextChangeListener listener : changeListeners)
      listener.onTextChanged(start, oldText, newText);
  }
  
  /**
   * Deletes count entries from spanIndex by shifting the tail of all three arrays down, then nulls
   * the vacated style slots. It does nothing when count is 0, spanIndex is negative, or the run
   * would pass this.count. For example, with 5 spans, (1, 2) moves entries 3 and 4 to 1 and 2,
   * leaves 3 spans, and nulls slots 3 and 4.
   */
  private void removeSpanRange(int spanIndex, int count) {
    if (count != 0 && spanIndex >= 0 && this.count - (spanIndex + count) >= 0) {
      int restCount = this.count - (spanIndex + count);
      System.arraycopy(spans, spanIndex + count, spans, spanIndex, restCount);
      System.arraycopy(starts, spanIndex + count, starts, spanIndex, restCount);
      System.arraycopy(ends, spanIndex + count, ends, spanIndex, restCount);
      this.count -= count;

      for (int i = 0; i < count; i++)
        spans[this.count + i] = null;
    }
  }
  
  
  /**
   * Reads SpannableStringBuilder's private character array by reflection; on failure it logs and
   * returns null, and callers then use charAt. The two gap getters return -1 the same way.
   */
  private char[] getRawText() {
    char[] rawText = null;
    try {
      Field f = SpannableStringBuilder.class.getDeclaredField("mText");
      f.setAccessible(true);
      rawText = (char[])f.get(this);
    } catch (Throwable e) {
      Logger.logException(e);
    }
    return rawText;
  }
  
  
  private int getGapLength() {
    int gapLength = -1;
    try {
      Field f = SpannableStringBuilder.class.getDeclaredField("mGapLength");
      f.setAccessible(true);
      gapLength = f.getInt(this);
    } catch (Throwable e) {
      Logger.logException(e);
    }
    return gapLength;
  }
  
  
  /*
   * Rebuilds the line start offsets from the line containing start onwards.
   */
  private void rebuildLines(int start) {
    int lineNum;
    startLoop: {
      if (start == 0) {
        lineOffsets[0] = 0;
        lineNum = 1;
        start = 0;
        break startLoop;
      }
      lineNum = lineForOffset(start);
      start = getLineStart(lineNum);
    }
    
    // read the gap buffer directly when its fields are accessible
    final char[] rawText = getRawText();
    final int gapStart = getGapStart();
    final int gapLength = getGapLength();
    final boolean hasGap = rawText != null && gapStart != -1 && gapLength != -1;
    // Each newline at index records index + 1 as the next line's start; "ab\ncd\nef" scanned from
    // 0 gives 0, 3, 6 and lineCount 3.
    for (int index = start, length = length(); index < length; index++) {
      if ((hasGap ? index < gapStart ? rawText[index] : rawText[index + gapLength] : charAt(index)) == '\n') {
        if (lineNum == lineOffsets.length) {
          final int[] expandArray = lineOffsets;
          lineOffsets = new int[lineNum * 2];
          System.arraycopy(expandArray, 0, lineOffsets, 0, lineNum);
        }
        lineOffsets[lineNum] = 1 + index;
        lineNum++;
      }
    }
    lineCount = lineNum;
  }
  
  
  private int getGapStart() {
    int gapStart = -1;
    try {
      Field f = SpannableStringBuilder.class.getDeclaredField("mGapStart");
      f.setAccessible(true);
      gapStart = f.getInt(this);
    } catch (Throwable e) {
      Logger.logException(e);
    }
    return gapStart;
  }
  
  
  private void notifyRefresh() {
    for (SpanRefreshListener listener : spanListeners)
      listener.onRefresh();
  }
  
  
  /*
   * Returns the line containing the given offset.
   */
  public final int lineForOffset(int offset) {
    int lineCount = this.lineCount;
    int line = 1;
    while (line < lineCount) {
      int start = lineOffsets[line - 1];
      int end = lineOffsets[line];
      if (offset < start || offset >= end)
        line++;
      else
        break;
    }
    return line;
  }
  
  
  /**
   * Applies every edit made through replace and returns this. The exception is a tb of one
   * newline, which only calls hassbac.instance.evaluateEditorText() and returns null with the text
   * unchanged. With autoIndent true the cursor lands after the inserted text, or at start for a
   * pure deletion. Runtime exceptions and errors are logged and rethrown unchanged; other
   * throwables are wrapped in RuntimeException.
   */
  public final synchronized SpannableStringBuilder replaceText(int start, int end, CharSequence tb, int tbStart, int tbEnd, boolean autoIndent) {
    EditableText from = null;
    
    editSingleChar: {
      if (tb.length() == 1 && tb.charAt(0) == '\n') {
        hassbac.instance.evaluateEditorText();
        break editSingleChar;
      }
      
      if (end == start && tbStart == tbEnd) {
        from = this;
        break editSingleChar;
      }
      
      try {
        if (Logger.debugEnabled)
          Logger.markStart();
        
        int newCursor = start;
        // True only when characters are both removed and inserted; other edits are first offered
        // to autoIndent.
        boolean addAutoIndent = end != start && tbStart != tbEnd;
        if (addAutoIndent) {
          newCursor = start + tbEnd - tbStart;
        } else {
          CharSequence indent = autoIndent(start, end, tb, tbStart, tbEnd);
          // With a non-null result the replacement is not applied;
          // hassbac.instance.evaluateEditorText() runs and this is returned.
          if (indent != null) {
            indent.length();
            hassbac.instance.evaluateEditorText();
            return this;
          }
          if (end == start)
            newCursor = start + tbEnd - tbStart;
        }
        
        // Offsets are clamped into the text; only end before start is rejected.
        if (start < 0)
          start = 0;
        if (end < 0)
          end = 0;
        // Thrown inside the try; the catch below logs it and hands it on, with the text
        // unchanged.
        if (end < start)
          throw new IndexOutOfBoundsException("change " + ("(" + start + " ... " + end + ")") + " has end before start");
        
        int length = length();
        if (start > length)
          start = length;
        if (end > length)
          end = length;
        
        int _start = start;
        int _end = end;
        
        int _length = length;
        // MARKDOWN can only come from a parser, which the full re-parse below relies on.
        DocumentType kind = DocumentType.CODE;
        if (parser != null)
          kind = parser.getKind();
        boolean isMarkdown = kind == DocumentType.MARKDOWN ;
        if (!isMarkdown) {
          Point range = expandRange(_start, _end, _length, kind);
          _start = range.x;
          _end = range.y;
        }
        
        String replacedText = substring(start, end);
        final String newText = tb.subSequence(tbStart, tbEnd).toString();
        super.replace(start, end, tb, tbStart, tbEnd);
        
        int textLength = length();
        rebuildLines(start);
        // For example, replacing 2 characters with 5 shifts every later span by 3.
        int delta = tbEnd - tbStart - (end - start);
        int tbLength = tbEnd - tbStart;
        
        if (!isMarkdown) {
          
          
          int minS = 0;
          int minR = textLength;
          int removeStart = -1;
          int removeCount = 0;
          
          // spans before the edit stay, spans after it shift, spans inside it are removed
          int index = count - 1;
          
          // Walking from the last span down, minS ends as the latest end before the widened range
          // and minR as the earliest shifted start after it. Every other span counts as
          // overlapping, and removeStart ends at the lowest such index.
          while (index >= 0) {
            int starti = starts[index];
            int endi = ends[index];
            
            if (endi < _start) {
              minS = Math.max(minS, endi);
            } else if (starti > _end) {
              starts[index] += delta;
              ends[index] += delta;
              minR = Math.min(minR, starts[index]);
            } else {
              removeStart = index;
              removeCount++;
            }
            
            index--;
          } // end while
          
          // removeStart stays -1 when nothing overlapped, and then nothing is removed.
          removeSpanRange(removeStart, removeCount);
          
          if (parser != null) {
            // minR turns from an offset into the gap's length: minS 10 and minR 40 re-parse
            // characters 10 to 40. With no span after the edit minR starts at the new text length,
            // and with none before it minS is 0.
            minR -= minS;
            // Above 2000 inserted characters the parse runs in AppendParseTask, whose lock on this
            // text makes it wait until this synchronized method returns.
            if (tbLength > 2000)
              FileUtils.execute(new AppendParseTask(this, minS, minR), new Void[0]);
            else {
              try {
            	
                List<Span> spans = parser.findMatches(substring(minS, minS + minR));
                for (Span s : spans) {
                  s.start += minS;
                  s.end += minS;
                }
                addSpans(spans, false);
                
              } catch (OutOfMemoryError e) {
                System.gc();
              }
            }
          }
        } else {
          // Markdown is re-parsed whole, so all spans are dropped and the new list is appended in
          // order.
          removeSpanRange(0, count);
          addSpans(parser.findMatches(toString()), true);
        }
        // Statistics are marked stale, then change listeners get the removed and inserted text,
        // then refresh listeners redraw with spans updated except any still parsing in the
        // background.
        dirty = true;
        notifyChanged(start, replacedText, newText);
        notifyListeners();
        
        if (autoIndent && newCursor >= 0 && newCursor <= textLength) {
          // SELECTION_START carries SPAN_INTERMEDIATE so setSpan stays quiet for it; selection
          // listeners are told once, when SELECTION_END is set and both bounds are current.
          setSpan(Selection.SELECTION_START, newCursor, newCursor, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
          setSpan(Selection.SELECTION_END, newCursor, newCursor, Spanned.SPAN_POINT_POINT);
        }
        if (Logger.debugEnabled)
          Logger.logElapsed("SpanText replace");
        from = this;
      } catch (Throwable e) {
        Logger.logException(e);
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        if (e instanceof Error) {
          throw (Error) e;
        }
        throw new RuntimeException(e);
      }
    }
    return from;
  }
  
  /**
   * Negative bounds clamp to 0. A start after end throws IllegalArgumentException, and an end past
   * the text throws ArrayIndexOutOfBoundsException instead of clamping.
   */
  public final String substring(int start, int end) {
    if (start < 0)
      start = 0;
    if (end < 0)
      end = 0;
    if (start > end)
      throw new IllegalArgumentException("Error when substring " + "start=" + start + " end=" + end);

    int length = length();
    if (end > length)
      throw new ArrayIndexOutOfBoundsException("Error when substring " + "end=" + end + " length=" + length);
    else
      return TextUtils.substring(this, start, start + Math.min(end - start, length - start));
  }
  
  
  public final void addSelectionListener(RangeListener handler) {
    if (!selectionListeners.contains(handler))
      selectionListeners.add(handler);
  }
  
  
  /**
   * Replaces the whole text through super.replace, so unlike replaceText nothing is parsed and
   * notifyChanged and notifyListeners are not called. The given spans are appended as listed and
   * must already be ordered.
   */
  public final synchronized void setText(String newText, List spans) {
    clearSpans();
    Selection.removeSelection(this);
    super.replace(0, length(), newText, 0, newText.length());
    rebuildLines(0);
    addSpans(spans, true);
    dirty = true;
  }
  
  /**
   * Adds spans whose offsets are already document positions; a null or empty list does nothing,
   * and the arrays grow when the total would reach their length. With af false and spans present,
   * the list goes in as one block at the index findSpanIndex gives for its first start, shifting
   * later entries right. For example, with 4 spans and index 1, two new spans fill 1 and 2 and old
   * entries 1 to 3 move to 3 to 5. Otherwise, or when that index is count, they are appended.
   */
  public final void addSpans(List spans, boolean af) {
    if (spans == null)
      return;
    int newCnt = spans.size();
    if (newCnt == 0)
      return;
    
    int totalCnt = count + newCnt;
    if (totalCnt >= this.spans.length) {
      int len = ArrayPool.idealCapacity(totalCnt);
      SpanStyle[] tempSpans = new SpanStyle[len];
      int[] tempStarts = new int[len];
      int[] tempEnds = new int[len];
      System.arraycopy(this.spans, 0, tempSpans, 0, count);
      System.arraycopy(starts, 0, tempStarts, 0, count);
      System.arraycopy(ends, 0, tempEnds, 0, count);
      this.spans = tempSpans;
      starts = tempStarts;
      ends = tempEnds;
    }
    
    if (count > 0 && !af) {
      // insert the new spans at their position instead of appending them
      int spanIndex = findSpanIndex(((Span)spans.get(0)).start);
      if (spanIndex != count) {
        int restCount = count - spanIndex;
        SpanStyle[] tempSpans = new SpanStyle[restCount];
        System.arraycopy(this.spans, spanIndex, tempSpans, 0, tempSpans.length);
        System.arraycopy(tempSpans, 0, this.spans, newCnt + spanIndex, tempSpans.length);
        int[] tempStarts = new int[restCount];
        System.arraycopy(starts, spanIndex, tempStarts, 0, tempStarts.length);
        System.arraycopy(tempStarts, 0, starts, newCnt + spanIndex, tempStarts.length);
        System.arraycopy(ends, spanIndex, tempStarts, 0, tempStarts.length);
        System.arraycopy(tempStarts, 0, ends, newCnt + spanIndex, tempStarts.length);
        
        int index = 0;
        while (index < newCnt) {
          Span span = (Span)spans.get(index);
          this.spans[index + spanIndex] = span.style; 
          starts[index + spanIndex] = span.start;
          ends[index + spanIndex] = span.end;
          index++;
        }
        count += newCnt;
        return;
      }
    }
    int index = 0;
    while (index < newCnt) {
      Span span = (Span)spans.get(index);
      this.spans[count] = span.style;
      starts[count] = span.start;
      ends[count] = span.end;
      count++;
      index++;
    }
    return;
  }
  
  
  /*
   * Recomputes the line statistics when dirty and returns the ids of the levels with a score.
   */
  public final int[] getLevelCounts() {
    int cntLevel = 0;
    
    if (dirty) {
      // Resets the 10 score and id slots, then passes stats each line's number with its length,
      // newline included; the last line runs to the text end.
      for (int i = 0; i < 10; i++) {
        stats.scores[i] = 0;
        stats.ids[i] = 0;
      }
      stats.minScore = 0;
      int lineCount = this.lineCount;
      int length = length();
      int line = 1;
      int s, e;
      while (line <= lineCount) {
    	s = getLineStart(line);
    	e = (line == lineCount) ? length : getLineStart(line + 1);
    	stats.add(line, e - s);
    	line++;
      }
      dirty = false;
    }
    
    /* count the levels with a non-zero score */
    TopScores stats = this.stats;
    int level = 0;
    while (level < 10) {
      if (stats.scores[level] > 0)
        cntLevel ++;
      level++;
    }
    
    // take only the non-zero-score levels
    int[] levels = new int[cntLevel];
    // Copies ids 10 - cntLevel to 9; for example, ids 7 to 9 when three scores are non-zero.
    if (cntLevel > 0)
      System.arraycopy(stats.ids, 10 - cntLevel, levels, 0, cntLevel);
    return levels;
  }
  
  
  /**
   * Takes 1-based line numbers; an out-of-range number is logged, not thrown, and yields 0.
   */
  public final int getLineStart(int numLine) {
    int lineCount = this.lineCount;
    int value = 0;
    if (numLine <= 0 || numLine > lineCount) {
      Logger.logException(new IllegalArgumentException("line number " + numLine + " is invalid, should between 1 and " + lineCount));
    }
    else {
      value = lineOffsets[numLine - 1];
    }
    return value;
  }
  
  public final void notifyListeners() {
    for (Refreshable refresh : refreshListeners)
      refresh.refresh();
  }
  
  
  final void notifySelectionChanged(int start, int end) {
    for (RangeListener listener : selectionListeners)
      listener.onRange(start, end);
  }
  
  
  public final void removeSelectionListener(RangeListener handler) {
    selectionListeners.remove(handler);
  }

  public final String getLine(int numLine) {
    int lineCount = this.lineCount;
    String value = "";
    if (numLine >= lineCount || numLine <= 0) {
      if (numLine == lineCount) {
        value = substring(lineOffsets[numLine - 1], length());
      } else {
        Logger.logException(new IllegalArgumentException("line number " + numLine + " is invalid, should between 1 and " + lineCount));
      }
    } else {
      value = substring(lineOffsets[numLine - 1], lineOffsets[numLine] - 1);
    }

    return value;
  }
  
  public final void clearSpans() {
    if (spans != null) {
      int i = 0;
      while (i < count) {
        spans[i] = null;
        i++;
      }
    }
    count = 0;
  }
  
  /**
   * Returns 0 when there are no spans or start is at or before the first span's start, and count
   * when start lies after the last span's start. Otherwise it binary-searches ends for the first
   * span ending after start, or the one following a span that ends exactly at start. With starts
   * 0, 5, 10 and ends 3, 8, 12, start 6 gives 1 and start 8 gives 2.
   */
  final int findSpanIndex(int start) {
	// binary search for the span index that belongs to the given offset
	int cc = count;
		if (cc == 0 || start <= starts[0])
		  return 0;
		  if (start > starts[cc - 1])
			return cc;
			
			int first = -1;
			int upto = cc - 1;
			while (upto - first > 1) {
			  int mid = (upto + first) / 2;
        		int midTheta = ends[mid];
			  if (midTheta > start)
				upto = mid;
				else if (midTheta == start)
				  return mid + 1;
				  else {
					first = mid;
				  }
				}
				return upto;
			  }
			  
			  
  
  @Override
  public final void removeSpan(Object span) {
    super.removeSpan(span);
    if (span instanceof UnderlineSpan)
      notifyRefresh();
  }
  
  @Override
  public final SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbStart, int tbEnd) {
    return replaceText(start, end, tb, tbStart, tbEnd, true);
  }
  
  @Override
  public final void setSpan(Object span, int start, int end, int flags) {
    Log.d("Problem 222", "yes yes ys ysy");
    super.setSpan(span, start, end, flags);
    // 0x200 marks an intermediate selection change
    if ((Selection.SELECTION_START == span || 
    		Selection.SELECTION_END == span) && (getSpanFlags(span) & 0x200) == 0) 
    {
      notifySelectionChanged(Selection.getSelectionStart(this), Selection.getSelectionEnd(this));
    } 
    else if (span instanceof UnderlineSpan)
      notifyRefresh();
  }
}
