package display;

import java.util.TimerTask;

import app.calc.DetectorProbe;

final class KeyRepeatTask extends TimerTask {
    CalculatorView view;

    public KeyRepeatTask(CalculatorView argView) {
        view = argView;
    }

    /**
     * Ticks every 100 ms from a count of 0. The first repeat comes on the tenth tick, about one
     * second after the press. Key up sets the count to 20, so a late tick never matches. Each tick
     * is posted to the UI thread, so it never draws beside a touch, key or surface callback.
     */
    @Override
    public final void run() {
        view.post(new Runnable() {
            public final void run() {
                view.engine.repeatCount = view.engine.repeatCount + 1;

                // once the count reaches ten it is held there, so the key repeats on every tick
                if (view.engine.repeatCount == 10) {
                    view.engine.repeatCount = view.engine.repeatCount - 1;
                    view.engine.onKey(view.drawCanvas);
                    if (!DetectorProbe.isHeld) {
                        view.engine.drawCursor(view.drawCanvas);
                    }

                    view.present();
                }
            }
        });
    }
}
