/*
 * Declares a single no-argument refresh() hook for implementers to provide.
 */
package com.ALRIVEX.steamproperty;

public interface Refreshable {
	public void refresh();

}
