package com.quanero;

public final class ArrayPool {
    private static final Object poolLock = new Object();
    private static char[] charBuffer = null;
    private static Object[] emptyObjects = new Object[0];
    private static Object[] objectPool = new Object[73];

    /**
     * Rounds a capacity of 4-byte elements up so that the array size in bytes is
     * a power of two minus 12.
     */
    public static int getPoolCapacity(int minCapacity) {
        // Works in bytes. For example, 10 elements make 40 bytes, which round up to 64 - 12 = 52
        // and return 13. Zero, negative and 1 all return 1.
        int rightMostBit = minCapacity * 4;
        for (int i = 4; i < 32; i++) {
            if (rightMostBit <= (1 << i) - 12) {
                rightMostBit = (1 << i) - 12;
                break;
            }
        }
        return rightMostBit / 4;
    }
}
