/*
 * When run, animates the owner fragment's keypad pager back to its first page, index 0.
 */
package com.quanero;

final class DelayedSelectRunnable implements Runnable {

    final CalculatorFragment owner;

    DelayedSelectRunnable(CalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.keypadPager.setCurrentItem(0, true);
    }
}
