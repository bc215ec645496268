package com.garrivia;

import android.content.DialogInterface;

/**
 * Loads the chosen sample command into the display buffer and runs it.
 */
final class MathExampleClickListener
  implements DialogInterface.OnClickListener
{
  final MathExamplesDialog dialog;

  MathExampleClickListener(MathExamplesDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Frames the text with '\t' at index 0 and '\f' after the last character. For example, "x"
    // becomes ['\t','x','\f']. HistoryBuffer and UndoManager scan for '\f', so the terminator must
    // always be written. charBuf needs room for the length plus 2.
    AppState2.refreshLayout();
    AppState2.editor.charBuf[0] = '\t';
    int i = 1;
    for (int j = 0; ; j++)
    {
      if (j >= HelpText.sampleExpressions[paramInt].length())
      {
        AppState2.editor.charBuf[i] = '\f';
        AppState2.editor.reset();
        AppState2.editor.draw(AppState2.canvas, AppState2.editor.gridCols, AppState2.editor.gridRows);
        AppState2.instance.drawBitmapToSurface();
        return;
      }
      AppState2.editor.charBuf[i] = HelpText.sampleExpressions[paramInt].charAt(j);
      i++;
    }
  }
}
