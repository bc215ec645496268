package com.quanero;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 IME callback handler.
 */
public final class ImeResultReceiver extends ResultReceiver
{
  final TextSelectionView owner;

  /**
   * Creates a new instance bound to the specified TextSelectionView.
   *
   * @param owner the TextSelectionView to bind this handler to.
   */
  public ImeResultReceiver(final TextSelectionView owner, final Handler handler)
  {
    super(handler);
    this.owner = owner;
  }

  /**
   Monitors IME state changes.

   @param resultCode the type of IME state change.
   @param resultData Extra data.

   @see android.os.ResultReceiver#onReceiveResult(int, android.os.Bundle)
   */
  @Override protected final void onReceiveResult(final int resultCode, final Bundle resultData)
  {
    super.onReceiveResult(resultCode, resultData);

    // Only RESULT_SHOWN sets pendingScroll on the owner. Every other result code is ignored.
    if (InputMethodManager.RESULT_SHOWN == resultCode)
    {
      // The soft keyboard has been displayed.
      owner.pendingScroll = true;
    }
  }
}
