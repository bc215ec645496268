package com.garrivia;

import android.content.DialogInterface;

final class ConfirmResetListener
  implements android.content.DialogInterface.OnClickListener
{

  /**
   * After a reset, undo stays enabled and redo is disabled. The buttons and the flags in
   * ActivityState are kept in step.
   */
  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    tria.undoButton.setEnabled(true);
    tria.redoButton.setEnabled(false);
    ActivityHolder.ActivityState.undoEnabled = true;
    ActivityHolder.ActivityState.redoEnabled = false;
    ActivityHolder.ActivityState.cards.reset();
    ActivityHolder.ActivityState.display.refresh();
  }

  final ResetClickListener2 parent;

  ConfirmResetListener(ResetClickListener2 resetclicklistener2)
  {
    parent = resetclicklistener2;
  }
}
