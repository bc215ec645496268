package com.garrivia;

import android.view.View;
import com.QuavaDor.FormulaSurfaceView;

final class PreviousStepListener implements View.OnClickListener {

  final formm owner;

  PreviousStepListener(formm obj) {
    owner = obj;
  }

  /**
   * Reverse of the next step: index falls and cursor rises, so their sum is unchanged.
   */
  public final void onClick(View view) {
		if (FormulaSurfaceView.history.index > 0)
		{
		    FormulaSurfaceView.history.index--;
		    FormulaSurfaceView.history.cursor++;
			// step the ring position back by one, wrapping around
			FormulaSurfaceView.snapshots.head = (FormulaSurfaceView.snapshots.head - 1 + FormulaSurfaceView.snapshots.size)
					% FormulaSurfaceView.snapshots.size;
			FormulaSurfaceView.snapshots.restore();
		} 
		FormulaSurfaceView.instance.drawOverlay();
		// At the first step, undo and flag B are disabled. Start is always re-enabled.
		if (FormulaSurfaceView.history.index <= 0)
		{
			formm.undoButton.setEnabled(false);
			FormulaSurfaceView.buttonBEnabled = false;
		}
			    formm.startButton.setEnabled(true);
			    FormulaSurfaceView.buttonAEnabled = true;
  }
}
