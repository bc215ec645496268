/*
 * Implements ActivityHolder2 and only keeps the calc reference it is built with.
 */
package com.garrivia;

final class CalcListener implements ActivityHolder2
{
		final calc owner;

		CalcListener(calc outer)
		{
				this.owner = outer;
		}

}
