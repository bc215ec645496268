package com.quanero;

/**
 * Posted 4000 ms after the middle handle appears; it hides the handle and redraws.
 */
final class HideHandleTask implements Runnable {
    final TextSelectionView outer;

    HideHandleTask(TextSelectionView view) {
        outer = view;
    }


    @Override
    public void run() {
        outer.handleVisible = false;
        outer.invalidate();
    }
}
