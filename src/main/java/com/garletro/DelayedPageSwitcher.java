package com.garletro;

/**
 * Posted on the first starts: turns the keypad back to its first page, so the user sees that the
 * pages slide.
 */
final class DelayedPageSwitcher implements Runnable {
    final CalculatorFragment owner;

    DelayedPageSwitcher(CalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.keypadPager.setCurrentItem(0, true);
    }
}
