package com.quanero;

import java.util.concurrent.Executor;

/**
 * Starts a new thread for every task, with no pool or limit; priority is 5 - 1 = 4.
 */
public final class TaskExecutors implements Executor {

    public static final Executor instance =
        new TaskExecutors();

    private TaskExecutors() { }

    // runs each task on its own new thread with slightly lowered priority
    public final void execute(Runnable runnable)
    {
        Thread t = new Thread(runnable);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        t.start();
    }

}
