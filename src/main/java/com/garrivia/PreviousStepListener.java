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
		if (FormulaSurfaceView.board.index > 0)
		{
		    FormulaSurfaceView.board.index--;
		    FormulaSurfaceView.board.cursor++;
			// step the ring position back by one, wrapping around
			FormulaSurfaceView.ui.head = (FormulaSurfaceView.ui.head - 1 + FormulaSurfaceView.ui.size)
					% FormulaSurfaceView.ui.size;
			FormulaSurfaceView.ui.restore();
		} 
		FormulaSurfaceView.instance.drawOverlay();
		// At the first step, undo and flag B are disabled. Start is always re-enabled.
		if (FormulaSurfaceView.board.index <= 0)
		{
			formm.undoButton.setEnabled(false);
			FormulaSurfaceView.buttonBEnabled = false;
		}
			    formm.startButton.setEnabled(true);
			    FormulaSurfaceView.buttonAEnabled = true;
  }
}
