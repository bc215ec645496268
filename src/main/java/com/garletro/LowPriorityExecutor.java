/*
 * Runs each submitted task on its own new thread at priority 4, one below Thread.NORM_PRIORITY,
 * without pooling or queueing.
 */
package com.garletro;

import java.util.concurrent.Executor;

public final class LowPriorityExecutor implements Executor
{
  public static final Executor instance = new LowPriorityExecutor();

  private LowPriorityExecutor()
  {
  }

  @Override
  public final void execute(Runnable r)
  {
    Thread t = new Thread(r);
    t.setPriority(4);
    t.start();
  }
}
