package app.calc;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	CalcSurfaceView state;

	public CountdownTask(CalcSurfaceView screenState) {
		state = screenState;
	}

	/**
	 * Each tick counts the key hold; on the tenth tick the key fires once.
	 */
	public final void run() {
		CalcSurfaceView screenState = state;
		screenState.calc.repeatCount++;
		if (screenState.calc.repeatCount == 10) {
			// Dropping back to 9 makes every later tick reach 10 again, so the key keeps
			// repeating.
			screenState.calc.repeatCount--;
			screenState.calc.onKey(screenState.bufferCanvas);
			if (!DetectorProbe.isHeld) {
				screenState.calc.drawCursor(screenState.bufferCanvas);
			}
			screenState.flushFrame();
		}
	}
}
