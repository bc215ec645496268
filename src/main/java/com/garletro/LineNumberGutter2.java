/*
 * Draws the line-number gutter for wrapped text, where one document line can span several visual
 * lines. A wrapped layout gives the start offset of each visual line and is built in the
 * background by LayoutTask when measureContent sees new text or a width change. A visual line is
 * numbered only when its start equals a document line start from CodeEditorText.lineStart.
 * setDocument and configure invalidate the layout so a later measure rebuilds it. Visual lines are
 * 1-based here and 0-based in the wrapped layout.
 */
package com.garletro;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import java.text.MessageFormat;

public final class LineNumberGutter2 extends LineLayout {

  public com.calnodor.EditorLayout wrappedLayout;
  /**
   * needsMeasure forces the next measureContent to start a layout; lastWidth is the width compared
   * with the new one; a set progressTask keeps a second layout task from starting.
   */
  public boolean needsMeasure = true;
  public int lastWidth;
  public ProgressTask progressTask;

  private CodeEditorText getEditorText() {
    return (CodeEditorText)wrappedLayout.text;
  }

  private int lineStartOf(int position) {
    return wrappedLayout.getLineStart(position);
  }

  @Override
  public final int getLineCount() {
    // Counts visual lines, or 1 before any layout exists.
    if (wrappedLayout != null) {
      return wrappedLayout.getLineCount();
    }
    return 1;
  }

  @Override
  public final Point measureContent(View contentView, int widthSpec, int heightSpec) {
    Point dimension;
    if (document == null) {
      dimension = new Point(widthSpec, heightSpec);
    } else {
      int gutterWidth = widthSpec - contentView.getPaddingLeft() - contentView.getPaddingRight();
      int editorHeight = 0;
      float dp = contentView.getContext().getResources().getDisplayMetrics().density;
      // A new layout starts only if none is running and the width is positive. It also needs one
      // of these: a measure was requested, the width moved by at least 2dp (4 pixels at density
      // 2), no layout exists, or the layout belongs to other text.
      if (gutterWidth > 0 && progressTask == null && (needsMeasure || (lastWidth - gutterWidth >= 0 ? lastWidth - gutterWidth : gutterWidth - lastWidth) >= 2.0f * dp || wrappedLayout == null || getEditorText() != document)) {
        progressTask = new LayoutTask(this, contentView.getContext(), gutterWidth);
        AppUtils.executeTask(progressTask, new Void[0]);
      }
      if (wrappedLayout != null) {
        int lineCount = wrappedLayout.getLineCount();
        // Height is one row of lineSpacing + lineHeight per visual line plus vertical padding,
        // never less than the requested height.
        editorHeight = (int)Math.ceil((contentView.getPaddingTop() + contentView.getPaddingBottom() + lineCount * (lineSpacing + lineHeight)));
      }
      dimension = new Point(widthSpec, Math.max(heightSpec, editorHeight));
    }
    return dimension;
  }

  @Override
  public final void configure(Typeface fontFace, int fontSize, int textColor, int numberColor, int spacing, DisplayMetrics display) {
    super.configure(fontFace, fontSize, textColor, numberColor, spacing, display);
    EmojiPuaRange.defaultFontSize = tabWidth;
    needsMeasure = true;
  }

  @Override
  public final void drawLines(View contentView, Canvas canvas) {
    if (DebugLog.enabled) {
      DebugLog.resetTimer();
    }
    int startLine = firstLine;
    int endLine = lastLine;
    // Baseline of the first drawn row: top padding minus the font ascent, which is negative and so
    // moves it down, plus the rows above startLine.
    float startY = contentView.getPaddingTop() - numberPaint.ascent() + (startLine - 1) * (lineSpacing + lineHeight);
    float startX = contentView.getPaddingLeft();
    int textWidth = measureNumberWidth();

    // a wrapped line gets a number only where a document line starts
    int[] sourceLineNumbers = new int[endLine - startLine + 1];
    int sourceLineNumberIndex = 0;
    for (int currentWrappedLine = 1, currentLineNumber = 1; currentWrappedLine <= endLine && currentLineNumber <= document.lineCount; ) {
      try {
        int lineStartFromDoc = document.lineStart(currentLineNumber);
        int lineStartLocal = getLineStart(currentWrappedLine);
        if (currentWrappedLine >= startLine) {
          sourceLineNumbers[sourceLineNumberIndex] = (lineStartLocal == lineStartFromDoc) ? currentLineNumber : 0;
          sourceLineNumberIndex++;
        }
        if (lineStartLocal == lineStartFromDoc) {
          currentLineNumber++;
        }
        currentWrappedLine++;
      } catch (Throwable tr) {
        DebugLog.logException(new IllegalArgumentException("Error when draw gutter for line " + currentWrappedLine + " in total " + getLineCount() + " lines", tr));
        break;
      }
    }

    for (int sourceLineNumber : sourceLineNumbers) {
      if (sourceLineNumber > 0) {
        String lineStr = Integer.toString(sourceLineNumber);
        int lineStrWidth = Math.round(numberPaint.measureText(lineStr));
        // Numbers are right-aligned to measureNumberWidth; a wider number starts at the left edge.
        int offsetX = textWidth - lineStrWidth;
        canvas.drawText(lineStr, startX + (offsetX < 0 ? 0 : offsetX), startY, numberPaint);
      }
      // Each visual line, numbered or not, moves the baseline down one row.
      startY = lineHeight + (startY + lineSpacing);
    }
    if (DebugLog.enabled) {
      DebugLog.logElapsed(MessageFormat.format("Gutter onDraw from line {0} to {1}", startLine, endLine));
    }
  }

  @Override
  public final void setDocument(CodeEditorText codeEditorText) {
    super.setDocument(codeEditorText);
    // With no layout, the next measureContent rebuilds one for the new text.
    wrappedLayout = null;
  }

  @Override
  protected final boolean isLineHidden(int currentLine) {
    boolean hidden = true;
    if (document != null) {
      int lineStart = getLineStart(currentLine);
      int lineCount = document.lineCount;
      for (int lineNumber = 1; lineNumber <= lineCount; lineNumber++) {
        int documentLineStart = document.lineStart(lineNumber);
        if (documentLineStart == lineStart) {
          return false;
        } else if (documentLineStart > lineStart) {
          return hidden;
        }
      }
    }
    return hidden;
  }

  @Override
  public final int getLineStart(int line) {
    int offset = 0;
    if (wrappedLayout != null) {
      try {
        offset = lineStartOf(line - 1);
      } catch (Throwable tr) {
        DebugLog.logException(tr);
      }
    }
    return offset;
  }

  @Override
  public final String getLineText(int line) {
    String newlineText = "";
    if (wrappedLayout != null && document != null && getEditorText() == document) {
      int lineCountTemp = wrappedLayout.getLineCount();
      if (line < lineCountTemp && line > 0) {
        try {
          int lineStartTemp2 = lineStartOf(line);
          char charTemp = '\0';
          if (lineStartTemp2 > 0) {
            charTemp = document.charAt(lineStartTemp2 - 1);
          }
          if (charTemp == '\n') {
{
            newlineText = document.textRange(lineStartOf(line - 1), lineStartTemp2 - 1);
}
          } else {
            newlineText = document.textRange(lineStartOf(line - 1), lineStartTemp2);
          }
        } catch (Throwable throwable) {
          DebugLog.logException(new IllegalStateException("Error when get line text for line " + line + " in total " + lineCountTemp + " lines", throwable));
        }
      } else if (line == lineCountTemp) {
        try {
{
          newlineText = document.textRange(lineStartOf(line - 1), document.length());
}
        } catch (Throwable throwable) {
          DebugLog.logException(new IllegalStateException("Error when get line text for line " + line + " in total " + lineCountTemp + " lines", throwable));
        }
      } else {
        DebugLog.logException(new IllegalArgumentException("line number " + line + " is invalid, should between 1 and " + lineCountTemp));
      }
    }
    return newlineText;
  }

  @Override
  public final boolean isWordWrapped() {
    return wrappedLayout == null;
  }

}
