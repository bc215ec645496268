package com.valtevan;

import android.widget.PopupWindow;

/**
 * Holds a reference to a PopupWindow.
 */
public final class PopupHolder {
	/**
	 * Null until a popup is assigned.
	 */
	PopupWindow popup;
}
