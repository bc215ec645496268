package com.garrivia;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
  final ConfirmResetDialog owner;

  ConfirmClickListener(ConfirmResetDialog dialog2) {
    super();
    owner = dialog2;
  }

  /**
   * Reset confirmed: undo is enabled, redo is disabled and the plot is flagged ready.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    IntFuncActivity.undoButton.setEnabled(true);
    IntFuncActivity.redoButton.setEnabled(false);
    AppState2.undoEnabled = true;
    AppState2.redoEnabled = false;
    AppState2.instance.reset();
    // Redraw last so the view shows the emptied rows and the new flags.
    AppState2.instance.redrawCanvasFrame();
  }
}
