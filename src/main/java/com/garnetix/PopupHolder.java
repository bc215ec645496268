/*
 * Holds one PopupWindow reference for code in this package.
 */
package com.garnetix;

import android.widget.PopupWindow;

public final class PopupHolder {
    PopupWindow popupWindow;
}
