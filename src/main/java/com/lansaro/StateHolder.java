/*
 * Holds a single mutable boolean flag, false until a caller sets it.
 */
package com.lansaro;

public final class StateHolder {

	public boolean flag = false;

}
