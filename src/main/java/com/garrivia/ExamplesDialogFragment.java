/*
 * Builds a titled list dialog of three sample plots on grap.activity; tapping one passes its index
 * to ExampleClickListener, which fills grap's input fields.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

public final class ExamplesDialogFragment extends android.support.v4.app.DialogFragment {
  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
    // The third part of an entry may hold several expressions joined by semicolons.
    String[] items = {"-2\r2\rsqrt(1-(abs(x)-1));acos(1-abs(x))-pi\r", "-pi\rpi\r2*sin(x);cos(x);sin(x)*cos(x)\r", "-2*pi\r2*pi\rsqrt(x+2);sin(x*cos(x))\r"};
    AlertDialog.Builder builder = new AlertDialog.Builder(grap.activity);
    builder.setTitle(R.string.examples);
    builder.setItems(items, new ExampleClickListener(this, items));
    return builder.create();
  }
}
