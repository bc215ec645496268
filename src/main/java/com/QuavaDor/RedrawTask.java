package com.QuavaDor;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread and forwards every tick to redrawIfIdle.
 */
final class RedrawTask extends TimerTask {
    FormulaSurfaceView owner;

    public RedrawTask(FormulaSurfaceView view) {
        owner = view;
    }

    public final void run() {
        owner.redrawIfIdle();
    }
}
