/*
 * Positive-button handler for the reset dialog: it turns undo on and redo off, mirrors both in the
 * ActivityState flags, pushes onto the recorder and redraws through refresh.
 */
package com.garrivia;

import android.content.DialogInterface;
import triangle.ActivityState;

final class ConfirmResetListener
  implements android.content.DialogInterface.OnClickListener
{

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    tria.undoButton.setEnabled(true);
    tria.redoButton.setEnabled(false);
    ActivityState.buttonBEnabled = true;
    ActivityState.buttonAEnabled = false;
    ActivityState.recorder.push();
    ActivityState.instance.refresh();
  }

  final ResetClickListener2 parent;

  ConfirmResetListener(ResetClickListener2 resetclicklistener2)
  {
    parent = resetclicklistener2;
  }
}
