/*
 * Package-visible holder for one PopupWindow reference.
 */
package com.lansaro;

import android.widget.PopupWindow;

public final class PopupHolder {
    PopupWindow popupWindow;
}
