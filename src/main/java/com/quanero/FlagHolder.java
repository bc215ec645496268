/*
 * Mutable boolean box, false until a holder sets enabled.
 */
package com.quanero;

public final class FlagHolder {

	public boolean enabled = false;

	public FlagHolder()
	{
	}
}
