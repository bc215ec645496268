/*
 * Executor that starts a new thread for every task, one step below normal priority, with no
 * pooling or queue.
 */
package com.garnetix;

import java.util.concurrent.Executor;

public final class ThreadPerTaskExecutor implements Executor {

    private ThreadPerTaskExecutor() {
    }

    public static final Executor instance = new ThreadPerTaskExecutor();

    @Override
    public final void execute(final Runnable r) {
        final Thread t = new Thread(r);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        t.start();
    }
}
