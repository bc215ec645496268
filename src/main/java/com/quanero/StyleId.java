package com.quanero;

/** Mutable holder for a style id */

public final class StyleId
{
	public int styleId;

	public StyleId(int styleId)
	{
		this.styleId = styleId;
	}
}
