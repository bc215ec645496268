/*
 * Callback interface whose implementers update themselves when refresh is called.
 */
package com.lansaro;

public interface Refreshable {
	void refresh();
}
