package app.view;

import app.calc.EditorCanvas;

final class RepeatStep implements Runnable {
    final RepeatThread parent;

    RepeatStep(RepeatThread instance) {
        this.parent = instance;
    }

    @Override
    public final void run() {
        MolarView.model.pressKey(this.parent.owner.canvas);
        // While altPressed is set, the key is left pressed. Otherwise each tick both presses and
        // releases it.
        if (!EditorCanvas.altPressed) {
            MolarView.model.releaseKey(this.parent.owner.canvas);
        }
        this.parent.owner.postBitmap();
    }
}
