package display;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    CalculatorView view;

    public RefreshTask(CalculatorView mainView) {
        view = mainView;
    }

    /**
     * Runs on the timer's own thread every 500 ms and posts the tick to the UI thread, which draws
     * the cursor and pushes the frame, so it never draws beside a touch, key or surface callback.
     */
    @Override
    public final void run() {
        view.post(new Runnable() {
            public final void run() {
                view.engine.drawCursor(view.drawCanvas);
                view.present();
            }
        });
    }
}
