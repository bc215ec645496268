/*
 * Keeps three static array caches, filled once by the static block, and picks padded array
 * capacities from a requested element count.
 */
package com.garnetix;

public final class ArrayPool {

    private static final Object cacheLock = new Object();
    
    private static Object[] emptyCache;
    private static Object[] objectCache;
    private static char[] charCache;
    
    static {
    
    	emptyCache = new Object[0];
    	objectCache  = new Object[73];
		charCache = null;
		
    }
	
    public static int idealCapacity(int requestedSize) {
        // Rounds the size in bytes (4 per element) up to the next (1 << i) - 12
        int needed = requestedSize * 4;
        for (int i = 4; i < 32; i++) {
            if (needed <= (1 << i) - 12)
            {
                // For 6 elements, 24 bytes is above 4 and 20 but fits 52, so 52 / 4 = 13 is
                // returned.
                needed = (1 << i) - 12;
                break;
            }
        }
        return needed / 4;
    }
}
