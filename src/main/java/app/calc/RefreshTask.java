package app.calc;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	CalcSurfaceView state;

	public RefreshTask(CalcSurfaceView screenState) {
		state = screenState;
	}

	/**
	 * Draws the cursor into the off-screen canvas first, then pushes that frame to the screen.
	 * The tick is posted to the UI thread, so it never draws beside a touch or key.
	 */
	public final void run() {
		state.post(new Runnable() {
			public final void run() {
				state.calc.drawCursor(state.bufferCanvas);
				state.flushFrame();
			}
		});
	}
}
