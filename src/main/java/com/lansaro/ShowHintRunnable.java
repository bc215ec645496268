package com.lansaro;

/**
 * Posted task that scrolls the keypad pager back to its first page, animated (the drag hint of
 * the first starts).
 */
final class ShowHintRunnable implements Runnable {
    final CalculatorFragment owner;

    ShowHintRunnable(CalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.keypadPager.setCurrentItem(0, true);
    }
}
