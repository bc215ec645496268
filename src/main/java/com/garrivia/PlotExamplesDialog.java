/*
 * Offers three plot presets to PlotExampleClickListener. Each preset is two numbers followed by
 * ';'-separated expressions in x, and every field ends with '\r'.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

public final class PlotExamplesDialog extends android.support.v4.app.DialogFragment
{
  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState)
  {
    String[] examples = new String[3];
    // The trailing '\r' ends the third field. The tokenizer yields exactly three tokens here.
    examples[0] = "-2\r2\rsqrt(1-(abs(x)-1));acos(1-abs(x))-pi\r";
    examples[1] = "-pi\rpi\r2*sin(x);cos(x);sin(x)*cos(x)\r";
    examples[2] = "-2*pi\r2*pi\rsqrt(x+2);sin(x*cos(x))\r";
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(AppState2.context);
    localBuilder.setTitle(R.string.examples);
    localBuilder.setItems(examples, new PlotExampleClickListener(this, examples));
    return localBuilder.create();
  }
}
