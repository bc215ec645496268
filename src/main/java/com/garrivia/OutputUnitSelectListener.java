package com.garrivia;

import java.util.TimerTask;

/** AppState2's refresh timer task: each tick blinks the caret of its editor surface. */
final class OutputUnitSelectListener extends TimerTask {
	final AppState2 owner;

	OutputUnitSelectListener(AppState2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.drawCursor();
	}
}
