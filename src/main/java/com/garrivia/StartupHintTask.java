package com.garrivia;

/** Posted on the first starts: scrolls the keypad pager back to its first page, animated. */
final class StartupHintTask implements Runnable {
	final CalculatorFragment owner;

	StartupHintTask(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.keypadPager.setCurrentItem(0, true);
	}
}
