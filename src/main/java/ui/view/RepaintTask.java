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
    // The cursor is drawn into the buffer before repaint posts it. This runs on the timer thread.
    PlotView.model.drawCursor(this.view.Gtmp);
    this.view.repaint();
  }
}
