/*
 * Executor that starts a new thread for each task, one step below normal priority, with no pooling
 * or queueing.
 */
package com.valtevan;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    public static final Executor executor = new ThreadExecutor();

    private ThreadExecutor() {
    }

    @Override
    public final void execute(final Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        thread.start();
    }
}
