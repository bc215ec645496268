package app.calc;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	CalcSurfaceView state;

	public CountdownTask(CalcSurfaceView screenState) {
		state = screenState;
	}

	/**
	 * Each tick counts the key hold; on the tenth tick the key fires once. The tick is posted to
	 * the UI thread, so it never draws beside a touch or key.
	 */
	public final void run() {
		state.post(new Runnable() {
			public final void run() {
				state.calc.repeatCount++;
				if (state.calc.repeatCount == 10) {
					// Dropping back to 9 makes every later tick reach 10 again, so the key keeps
					// repeating.
					state.calc.repeatCount--;
					state.calc.onKey(state.bufferCanvas);
					if (!DetectorProbe.isHeld) {
						state.calc.drawCursor(state.bufferCanvas);
					}
					state.flushFrame();
				}
			}
		});
	}
}
