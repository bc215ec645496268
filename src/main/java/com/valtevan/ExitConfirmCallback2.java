package com.valtevan;

public final class ExitConfirmCallback2 implements BooleanCallback
{
  final txte activity;

  public ExitConfirmCallback2(final txte activity)
  {
    this.activity = activity;
  }
  
  /**
   * False resets lastBackTime, so the next back press starts the exit timer over.
   */
  @Override
public final void onConfirm(final boolean finish)
  {
    if(finish)
    {
      activity.finish();
    }
    else
    {
      activity.lastBackTime = -1L;
    }
  }
}
