package com.garrivia;

import android.content.DialogInterface;
import com.QuavaDor.FormulaSurfaceView;

final class ConfirmPositiveListener2 implements DialogInterface.OnClickListener {

  final ShowConfirmDialogListener owner;

  ConfirmPositiveListener2(ShowConfirmDialogListener oncreatelistener) {
    owner = oncreatelistener;
  }

  /**
   * Resets the board and hints. Undo is enabled and start disabled, with FormulaSurfaceView's B/A
   * flags mirroring the two buttons.
   */
  public final void onClick(DialogInterface dialoginterface, int i) {
    formm.undoButton.setEnabled(true);
			formm.startButton.setEnabled(false);
			FormulaSurfaceView.buttonBEnabled = true;
			FormulaSurfaceView.buttonAEnabled = false;
			FormulaSurfaceView.history.capture();
			FormulaSurfaceView.instance.refreshHints();
  }
}
