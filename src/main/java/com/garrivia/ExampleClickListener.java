/*
 * When an example is picked from the list, splits that entry on carriage returns and copies its
 * first three parts into grap's min-x, max-x and function text fields.
 */
package com.garrivia;

import android.content.DialogInterface;

import app.theme.DelimitedTokenizer;

final class ExampleClickListener implements DialogInterface.OnClickListener {
  final ExamplesDialogFragment owner;
  
  private final String[] examples;
  
  ExampleClickListener(ExamplesDialogFragment fragment, String[] examples) {
    this.owner = fragment;
    this.examples = examples;
  }
  
  public final void onClick(DialogInterface dialog, int which) {
    // Fields start empty, so an entry with fewer than three parts leaves the remaining text boxes
    // blank.
    String[] fields = { "", "", "" };
    // each example is "minX\rmaxX\rf(x)\r"
    DelimitedTokenizer stringTokenizer = new DelimitedTokenizer(this.examples[which], "\r", '\000');
    int index = 0;
    while (stringTokenizer.hasMoreTokens()) {
      fields[index] = stringTokenizer.nextToken();
      index++;
      index = (short)index;
    } 
    grap.minXField.setText(fields[0]);
    grap.maxXField.setText(fields[1]);
    grap.fxField.setText(fields[2]);
  }
}
