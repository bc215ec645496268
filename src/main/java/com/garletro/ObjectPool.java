package com.garletro;

public final class ObjectPool {

    private static final Object lock = new Object();
    private static Object[] pool;
    private static Object[] emptyArray;
    private static char[] charBuffer;


    // Initializers
    static {
        pool = new Object[73];
        emptyArray = new Object[0];
        charBuffer = null;
    }
    
    
    /// Rounds a capacity up so that its size in bytes plus an array header fills a power of two
    public static int roundUpCapacity(int minCapacity) {
        int arrayHeaderSize = 12;
        int actualMinimumBytes = minCapacity * 4;
        int capacity = actualMinimumBytes;

        // Find the smallest power of two, less the header, that holds the requested bytes
        for (int i = 4; i < 32; i++) {
            if (actualMinimumBytes <= (1 << i) - arrayHeaderSize) {
                capacity = (1 << i) - arrayHeaderSize;
                break;
            }
        }
        return capacity / 4;
    }
}
