/*
 * Rounds a requested element count up so that four times it equals a power of two minus 12.
 */
package com.valtevan;

public final class ArrayPool
{
	private static Object[] emptyObjects = new Object[0]; 
	private static Object[] objectCache = new Object[73];
	private static final Object cacheLock = new Object();
	
	private static char[] charCache = null;
	
	public static int idealArraySize(int requestSize)
	{
		// e.g. 10 becomes 40, the smallest (1 << i) - 12 at or above it is 52, so 13 is returned.
		requestSize *= 4;
	    for (int i = 4; i < Integer.SIZE; i++)
	    {
	        if (requestSize <= (1 << i) - 12)
	        {
	        	requestSize =  (1 << i) - 12;
	            break;
	        }
	    }

	    return requestSize / 4;
	}
}
