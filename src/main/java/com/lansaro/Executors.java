package com.lansaro;

import java.util.concurrent.Executor;

/**
 * Simple executor implementation that runs each task on a new thread
 * with slightly below normal priority.
 *
 */
public final class Executors implements Executor {

	public static final Executor instance = new Executors();

	private Executors() {
	}

	@Override
	public final void execute(final Runnable command) {
		final Thread t = new Thread(command);
		// Priority 4 is one below Thread.NORM_PRIORITY; threads are never reused.
		t.setPriority(4);
		t.start();
	}
}
