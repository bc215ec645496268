package com.quanero;

/**
 * Receives open and close notifications.
 */
public interface Callback
{
  /**
   * Counterpart of onClose; this interface enforces no call order.
   */
  void onOpen();

  void onClose();
}
