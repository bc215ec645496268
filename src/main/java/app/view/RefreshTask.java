package app.view;

import java.util.TimerTask;

/**
 * Each timer run only forwards to onTick on the owning view.
 */
final class RefreshTask extends TimerTask {
    MolarView owner;

    public RefreshTask(MolarView instance) {
        owner = instance;
    }

    @Override
    public final void run() {
        this.owner.onTick();
    }
}
