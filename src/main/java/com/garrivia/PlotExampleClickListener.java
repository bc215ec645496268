/*
 * Loads a plot example by splitting it at '\r' into the editor's three fields, redraws, and then
 * records the new state as an undo step.
 */
package com.garrivia;

import android.content.DialogInterface;
import app.theme.DelimitedTokenizer;

/**
 * Loads a sample plot into the display, then records it for undo.
 */
final class PlotExampleClickListener
  implements DialogInterface.OnClickListener
{
  final PlotExamplesDialog dialog;
  private final String[] examples;

  PlotExampleClickListener(PlotExamplesDialog dialog, String[] examples)
  {
    this.dialog = dialog;
	this.examples = examples;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The example string must split into at most three tokens. Any unused slot stays as an empty
    // string.
    String strarray[] = {"","",""};
    int i=0;
    DelimitedTokenizer strTokenizer = new DelimitedTokenizer(examples[paramInt], "\r", '\0');
    while (strTokenizer.hasMoreTokens()) {
    	strarray[i++] = strTokenizer.nextToken();
    }
    // For example, "-pi\rpi\r2*sin(x);..." fills the slots with "-pi", "pi" and the expression
    // list.
    AppState2.editor.setText(AppState2.editor.rowCount, strarray);
    AppState2.editor.draw(AppState2.canvas, AppState2.editor.gridCols, AppState2.editor.gridRows);
    IntFuncActivity.undoButton.setEnabled(true);
    IntFuncActivity.redoButton.setEnabled(false);
    AppState2.undoEnabled = true;
    AppState2.redoEnabled = false;
    // The state is saved after the text is set, so the new snapshot holds the loaded example and
    // an undo returns to the previous one.
    AppState2.undoManager.saveState();
    AppState2.instance.drawBitmapToSurface();
  }
}
