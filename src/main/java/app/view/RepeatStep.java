/*
 * Runs one repeated key step on the shared model with the owner's canvas, draws the cursor unless
 * DetectorProbe.isHeld is set, then posts the bitmap.
 */
package app.view;

import app.calc.DetectorProbe;

final class RepeatStep implements Runnable {
    final RepeatThread parent;

    RepeatStep(RepeatThread instance) {
        this.parent = instance;
    }

    @Override
    public final void run() {
        MolarView.model.onKey(this.parent.owner.canvas);
        if (!DetectorProbe.isHeld) {
            MolarView.model.drawCursor(this.parent.owner.canvas);
        }
        this.parent.owner.postBitmap();
    }
}
