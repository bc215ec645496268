package ui.view;

import java.util.TimerTask;

import app.calc.DetectorProbe;

/**
 * TimerTask used to drive key-repeat behaviour inside {@link PlotView}.
 * It increments the model's {@code tickCount} and, once the threshold is reached,
 * steps the counter back by one, dispatches the currently pending key event,
 * draws the cursor unless a key is held, and repaints.
 */
final class TickTask extends TimerTask {
  PlotView view;

  public TickTask(PlotView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    // The tick is handed to the UI thread, so it never draws beside a touch or key.
    this.view.post(new Runnable() {
      public final void run() {
        DetectorProbe model = PlotView.model;
        model.repeatCount++;
        // Fires after 10 ticks. Stepping back to 9 makes every later tick fire again. A count set
        // to 20 only climbs, so it never reaches 10 and the repeats stop.
        if (model.repeatCount == 10) {
          model.repeatCount--;
          model.onKey(view.Gtmp);
          if (!DetectorProbe.isHeld) {
            model.drawCursor(view.Gtmp);
          }
          view.repaint();
        }
      }
    });
  }
}
