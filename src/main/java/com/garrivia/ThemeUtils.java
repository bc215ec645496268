/*
 * Zeroes a double matrix, taking every row's width from row 0.
 */
package com.garrivia;

public final class ThemeUtils
{

	static final void zeroMatrix(double m[][])
	{
		for(int i= 0; i < m.length; i++)
			{
				for(int j= 0; j < m[0].length; j++)
					m[i][j]= 0.0D;
			}

	}
}
