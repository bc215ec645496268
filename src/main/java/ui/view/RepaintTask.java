package ui.view;

import java.util.TimerTask;

import app.calc.DetectorProbe;

/**
 * TimerTask that triggers a screen repaint on the {@link PlotView}.
 * Scheduled on a fixed-rate timer, it draws the cursor on the off-screen buffer
 * and then posts the result to the SurfaceView.
 */
final class RepaintTask extends TimerTask {
  PlotView view;

  public RepaintTask(PlotView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    // The cursor is drawn into the buffer before repaint posts it. The timer thread hands this to
    // the UI thread, so it never draws beside a touch or key.
    this.view.post(new Runnable() {
      public final void run() {
        PlotView.model.drawCursor(view.Gtmp);
        view.repaint();
      }
    });
  }
}
