/*
 * Records the chosen plot type: the command string at the tapped index goes to grap.plotCommand
 * and the index itself to grap.state, which the dialog uses as its preselection.
 */
package com.garrivia;

import android.content.DialogInterface;

final class PlotTypeClickListener2 implements DialogInterface.OnClickListener {
  final PlotTypeDialogFragment2 owner;
  
  private final String[] plotTypes;
  
  PlotTypeClickListener2(PlotTypeDialogFragment2 fragment, String[] plotTypes) {
    this.owner = fragment;
    this.plotTypes = plotTypes;
  }
  
  public final void onClick(DialogInterface dialog, int which) {
    grap.plotCommand = this.plotTypes[which];
    grap.state = which;
  }
}
