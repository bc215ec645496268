package app.view;

import java.util.TimerTask;

/**
 * Each timer run only calls redrawIfRunning on the owning view, posted to the UI thread so it
 * never draws beside a touch or key.
 */
final class SaveTask extends TimerTask {
    MolarView owner;

    public SaveTask(MolarView instance) {
        owner = instance;
    }

    @Override
    public final void run() {
        this.owner.post(new Runnable() {
            public final void run() {
                owner.redrawIfRunning();
            }
        });
    }
}
