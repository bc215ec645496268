package com.garnetix;

// Hides the middle handle when run

final class HideHandleTask implements Runnable {
    private final SelectionEditText view;

    HideHandleTask(final SelectionEditText view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Hide and redraw
        view.showingHandle = false;
        // Redrawing lets onDraw clear the centre handle's hit rect too.
        view.invalidate();
    }
}
