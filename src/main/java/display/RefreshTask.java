package display;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    CalculatorView view;

    public RefreshTask(CalculatorView mainView) {
        view = mainView;
    }

    /**
     * Runs on the timer's own thread every 500 ms. It draws the cursor and pushes the frame.
     */
    @Override
    public final void run() {
        view.engine.drawCursor(view.drawCanvas);
        view.present();
    }
}
