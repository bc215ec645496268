package com.quanero;

/**
 * Callback that receives the ActionHandler each time onChanged is invoked.
 */
public interface ResultListener2 {
    void onChanged(ActionHandler actionHandler);
}
