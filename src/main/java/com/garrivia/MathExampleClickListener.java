package com.garrivia;

import android.content.DialogInterface;

/**
 * Loads the chosen sample command into the display buffer and runs it.
 */
final class MathExampleClickListener
  implements DialogInterface.OnClickListener
{
  final MathExamplesDialog dialog;

  MathExampleClickListener(MathExamplesDialog paramMathExamplesDialog)
  {
    this.dialog = paramMathExamplesDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Frames the text with '\t' at index 0 and '\f' after the last character. For example, "x"
    // becomes ['\t','x','\f']. HistoryBuffer and UndoManager scan for '\f', so the terminator must
    // always be written. drawCurves needs room for the length plus 2.
    AppState2.refreshLayout();
    AppState2.MainDisplay.drawCurves[0] = '\t';
    int i = 1;
    for (int j = 0; ; j++)
    {
      if (j >= HelpText.sampleExpressions[paramInt].length())
      {
        AppState2.MainDisplay.drawCurves[i] = '\f';
        AppState2.MainDisplay.parseInput();
        AppState2.MainDisplay.redraw(AppState2.canvas, AppState2.MainDisplay.plotType, AppState2.MainDisplay.labelsAT);
        AppState2.MainController.refresh();
        return;
      }
      AppState2.MainDisplay.drawCurves[i] = HelpText.sampleExpressions[paramInt].charAt(j);
      i++;
    }
  }
}
