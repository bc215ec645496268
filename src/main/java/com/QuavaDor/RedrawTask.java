package com.QuavaDor;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread and posts every tick to redrawIfIdle on the UI thread, so
 * it never draws beside a touch or key.
 */
final class RedrawTask extends TimerTask {
    FormulaSurfaceView owner;

    public RedrawTask(FormulaSurfaceView view) {
        owner = view;
    }

    public final void run() {
        owner.post(new Runnable() {
            public final void run() {
                owner.redrawIfIdle();
            }
        });
    }
}
