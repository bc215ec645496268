/*
 * Holds a single package-visible PopupWindow reference.
 */
package com.quanero;

import android.widget.PopupWindow;

public final class PopupHolder {
    PopupWindow popupWindow;
}
