package com.QuavaDor;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread and forwards every 100 ms tick to advanceRepeat.
 */
final class TickTask extends TimerTask {
    FormulaSurfaceView owner;

    public TickTask(FormulaSurfaceView view) {
        owner = view;
    }

    public final void run() {
        owner.advanceRepeat();
    }
}
