/*
 * Press states; ResetPressStateTask and ResetSecondStateTask move a scroll state from DEFAULT to
 * NONE.
 */
package com.quanero;

public enum PressState {
    DEFAULT,
    PRESSED,
    NONE
}
