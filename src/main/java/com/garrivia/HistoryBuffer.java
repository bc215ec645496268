package com.garrivia;

import java.util.ArrayList;

/**
 * Ring buffer of 20 display snapshots, used by UndoManager. Each slot holds the expression text,
 * two ints, two floats and one Float per element of the editor's rowStart.
 */
final class HistoryBuffer
{
  int capacity = 20;

  ArrayList[] savedVariables;
  String[] savedExpressions;
  int[] savedFlagsA;
  float[] savedScaleX;
  float[] savedScaleY;
  int[] savedFlagsB;
  int index;

  HistoryBuffer()
  {
    this.index = 0;
    this.savedVariables = new ArrayList[this.capacity];
    this.savedExpressions = new String[this.capacity];
    this.savedFlagsA = new int[this.capacity];
    this.savedScaleX = new float[this.capacity];
    this.savedScaleY = new float[this.capacity];
    this.savedFlagsB = new int[this.capacity];

    String str = "";
    // drawCurves must contain '\f', or this scan runs past the buffer. The terminator is appended
    // to the stored string so restoreCurrent copies it back and the text stays terminated.
    for (int c=0;AppState2.editor.charBuf[c]!='\f';c++)
    {
    	str = str+AppState2.editor.charBuf[c];
    }
    str = str+'\f';
    // Every slot starts as a copy of the current state, so stepping back over unused slots
    // restores the initial display.
    for (int i = 0; i < this.capacity; i++)
    {
      this.savedExpressions[i] = str;
      this.savedFlagsB[i] = AppState2.editor.caretIndex;
      this.savedFlagsA[i] = AppState2.editor.rowCount;
      this.savedScaleX[i] = AppState2.editor.caretX;
      this.savedScaleY[i] = AppState2.editor.caretY;
    }
    for (int i = 0; i < this.capacity; i++)
    {
      this.savedVariables[i] = new ArrayList();
      for (int j = 0; j < AppState2.editor.rowStart.length; j++)
        this.savedVariables[i].add(Float.valueOf(AppState2.editor.rowStart[j]));
    }
  }

  /**
   * Advances with wrap-around: index 19 moves to 0.
   */
  final void moveNext()
  {
    this.index = ((this.index + 1) % this.capacity);
  }

  /**
   * Writes the snapshot at index back into the editor. It relies on each saved list holding at
   * least vector.length values, which the constructor and saveState provide.
   */
  final void restoreCurrent()
  {
    int i = this.savedExpressions[this.index].length();
    this.savedExpressions[this.index].getChars(0, i, AppState2.editor.charBuf, 0);
    AppState2.editor.caretIndex = this.savedFlagsB[this.index];
    AppState2.editor.rowCount = this.savedFlagsA[this.index];
    AppState2.editor.caretX = this.savedScaleX[this.index];
    AppState2.editor.caretY = this.savedScaleY[this.index];
    Float[] arrayOfFloat;
    arrayOfFloat = (Float[])this.savedVariables[this.index].toArray(new Float[AppState2.editor.rowStart.length]);
    for (int j = 0; j < AppState2.editor.rowStart.length;j++)
      AppState2.editor.rowStart[j] = arrayOfFloat[j].floatValue();
  }
}
