package app.view;

import java.util.TimerTask;

/**
 * Each timer run only calls redrawIfRunning on the owning view.
 */
final class SaveTask extends TimerTask {
    MolarView owner;

    public SaveTask(MolarView instance) {
        owner = instance;
    }

    @Override
    public final void run() {
        this.owner.redrawIfRunning();
    }
}
