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
     * second after the press. Key up sets the count to 20, so a late tick never matches.
     */
    @Override
    public final void run() {
        CalculatorView calculatorView = view;
        DetectorProbe engine = calculatorView.engine;

        engine.repeatCount = engine.repeatCount + 1;

        // once the count reaches ten it is held there, so the key repeats on every tick
        if (calculatorView.engine.repeatCount == 10) {
            DetectorProbe repeating = calculatorView.engine;
            repeating.repeatCount = repeating.repeatCount - 1;
            calculatorView.engine.onKey(calculatorView.drawCanvas);
            if (!DetectorProbe.isHeld) {
                calculatorView.engine.drawCursor(calculatorView.drawCanvas);
            }

            calculatorView.present();
        }
    }
}
