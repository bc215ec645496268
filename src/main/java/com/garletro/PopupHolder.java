/*
 * Holds one mutable PopupWindow reference that code in the package can reach.
 */
package com.garletro;

import android.widget.PopupWindow;

public final class PopupHolder {

	PopupWindow popup;

}
