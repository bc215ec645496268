package com.garnetix;

/**
 * The first starts open the keypad on its second page; two seconds later it slides back to the
 * first, which shows that the pages can be swiped.
 */
final class StartupHintRunnable implements Runnable {
    final CalculatorFragment owner;

    StartupHintRunnable(CalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.keypadPager.setCurrentItem(0, true);
    }
}
