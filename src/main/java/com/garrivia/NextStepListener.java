package com.garrivia;

import android.view.View;
import com.QuavaDor.FormulaSurfaceView;

final class NextStepListener implements View.OnClickListener {

  final formm owner;

  NextStepListener(formm obj) {
    owner = obj;
  }

  /**
   * Steps forward only while cursor > 0. index rises as cursor falls, so their sum stays constant.
   */
  public final void onClick(View view) {
		if (FormulaSurfaceView.history.cursor > 0)
		{
			FormulaSurfaceView.history.index++;
			FormulaSurfaceView.history.cursor--;
			FormulaSurfaceView.snapshots.advance();
			FormulaSurfaceView.snapshots.restore();
		}
		FormulaSurfaceView.instance.drawOverlay();
		// At the last step, start and flag A are disabled. Undo is enabled regardless.
		if (FormulaSurfaceView.history.cursor <= 0)
		{
			formm.startButton.setEnabled(false);
			FormulaSurfaceView.buttonAEnabled = false;
		}
			    formm.undoButton.setEnabled(true);
			    FormulaSurfaceView.buttonBEnabled = true;
  }
}
