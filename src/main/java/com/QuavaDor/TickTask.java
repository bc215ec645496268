package com.QuavaDor;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread and posts every 100 ms tick to advanceRepeat on the UI
 * thread, so it never draws beside a touch or key.
 */
final class TickTask extends TimerTask {
    FormulaSurfaceView owner;

    public TickTask(FormulaSurfaceView view) {
        owner = view;
    }

    public final void run() {
        owner.post(new Runnable() {
            public final void run() {
                owner.advanceRepeat();
            }
        });
    }
}
